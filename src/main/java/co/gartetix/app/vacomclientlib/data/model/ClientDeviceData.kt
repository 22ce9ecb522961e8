package co.gartetix.app.vacomclientlib.data.model

/**
 * The body of the device registration endpoints.
 */
data class ClientDeviceData(
    val userData: UserData,
    val platform: DevicePlatform
)
