package co.gartetix.app.vacomclientlib.data.model

/**
 * The response of the token endpoints; data carries the token, or null where it is missing.
 */
data class ActionToken(
    val data: String?
)
