/*
 * Runs one connect attempt for a User: it asks ClientApi for a device token and, depending on the
 * reply, launches the connect addon. It then reports to the ConnectListener, true for a match or
 * any non-null token and false only for null.
 */
package app.session

import addon.AddonLauncher
import addon.ClientApi
import android.content.Context
import co.gartetix.app.vacomclientlib.data.model.UserData
import co.gartetix.app.vacomclientlib.data.model.UserInfo
import co.gartetix.app.vacomclientlib.shared.ConnectListener
import co.gartetix.app.vacomclientlib.shared.User

class ConnectCoroutine(
    private val user: User,
    private val listener: ConnectListener,
    private val context: Context
) {

    suspend fun invokeSuspend()
    {
        val userInfo = UserInfo(user.userDisplayName, null)
        // The display name goes into the user data as a string made by UserInfo.toString.
        val userData = UserData(user.userName, UserInfo.toString(userInfo))

        val response = ClientApi.createDeviceToken(
            userData,
            user.clientId,
            user.clientKey,
            user.clientRef
        )
        // This reply means the device is already linked, so no addon is launched.
        if (response == "DEVICE_ID_MATCHED") {
            listener.onConnectToGartetix(true)
        }else{
            // When the response is null, the listener is told the connect failed.
            response?.let {
                // Initialization must come before launchAddon; the token is passed to the addon as
                // its payload.
                AddonLauncher.initialize(context)
                AddonLauncher.launchAddon(AddonLauncher.actionConnect, it)
                listener.onConnectToGartetix(true)
            } ?: listener.onConnectToGartetix(false)
        }

    }
}
