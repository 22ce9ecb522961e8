package co.gartetix.app.vacomclientlib.data.model

/**
 * The body of the user endpoints. userInfo is the serialized UserInfo, or null where only the
 * user name is sent.
 */
data class UserData(
    val userName: String,
    val userInfo: String?
)
