package co.gartetix.app.vacomclientlib.data.model

/**
 * The body of the call endpoint: the peer's fields, then the caller's own.
 */
data class ClientCallUserData(
    val peerUserName: String,
    val peerUserInfo: String,
    val userName: String,
    val userInfo: String
)
