/*
 * Each function checks the client key with LicenseValidator and then sends one suspending request
 * through UserService.api. That request carries clientId, clientKey, sometimes clientRef, and user
 * data built from the string arguments. Six functions return the data field of the response body
 * as a String. getContacts returns the whole body as a contact list. When the response has no
 * body, the function returns null rather than raising an error. The object holds no fields of its
 * own.
 */
package addon

import app.network.UserService
import co.gartetix.app.vacomclientlib.data.model.ClientCallUserData
import co.gartetix.app.vacomclientlib.data.model.ClientDeviceData
import co.gartetix.app.vacomclientlib.data.model.DevicePlatform
import co.gartetix.app.vacomclientlib.data.model.UserData
import co.gartetix.app.vacomclientlib.shared.Contact

object ClientApi {
    /**
     * Wraps userData in ClientDeviceData with DevicePlatform.ANDROID fixed, so every device sent
     * from here is tagged Android, whatever the caller passes.
     */
    suspend fun createDeviceToken(userData: UserData, clientId: String, clientKey: String, clientRef: String): String? {
        LicenseValidator.validateKey(clientKey)

        val response = UserService.api.setDeviceV3(
            clientId = clientId,
            clientKey = clientKey,
            clientRef = clientRef,
            deviceData = ClientDeviceData(userData, DevicePlatform.ANDROID)
        )

        return response.body()?.data
    }

    /**
     * Builds UserData from name and info and sends it through showContacts. No clientRef goes with
     * it, unlike createUserTokenWithRef.
     */
    suspend fun fetchUserToken(userName: String, userInfo: String, clientId: String, clientKey: String): String? {
        LicenseValidator.validateKey(clientKey)

        val response = UserService.api.showContacts(
            clientId = clientId,
            clientKey = clientKey,
            userData = UserData(userName, userInfo)
        )

        return response.body()?.data
    }

    suspend fun createUserToken(userName: String, userInfo: String, clientId: String, clientKey: String): String? {
        LicenseValidator.validateKey(clientKey)

        val response = UserService.api.auth(
            clientId = clientId,
            clientKey = clientKey,
            userData = UserData(userName, userInfo)
        )

        return response.body()?.data
    }

    /**
     * Passes null as the second UserData field, so only the user name is sent. It returns the body
     * itself instead of a data field.
     */
    suspend fun getContacts(userName: String, clientId: String, clientKey: String, clientRef: String): MutableList<Contact>? {
        LicenseValidator.validateKey(clientKey)

        val response = UserService.api.fetchContacts(
            clientId = clientId,
            clientKey = clientKey,
            clientRef = clientRef,
            userData = UserData(userName, null)
        )

        return response.body()
    }

    suspend fun createUserTokenWithRef(userName: String, userInfo: String, clientId: String, clientKey: String, clientRef: String): String? {
        LicenseValidator.validateKey(clientKey)

        val response = UserService.api.showContactsV3(
            clientId = clientId,
            clientKey = clientKey,
            clientRef = clientRef,
            userData = UserData(userName, userInfo)
        )

        return response.body()?.data
    }

    /**
     * Same arguments and shape as fetchUserToken and createUserToken, but the request goes through
     * showContactsV2.
     */
    suspend fun renewUserToken(userName: String, userInfo: String, clientId: String, clientKey: String): String? {
        LicenseValidator.validateKey(clientKey)

        val response = UserService.api.showContactsV2(
            clientId = clientId,
            clientKey = clientKey,
            userData = UserData(userName, userInfo)
        )

        return response.body()?.data
    }

    /**
     * ClientCallUserData takes the four strings in the order peer name, peer info, own name, own
     * info. Mixing up the argument order would send the peer and caller identities in swapped or
     * wrong slots.
     */
    suspend fun createClientCallToken(peerUserName: String, peerUserInfo: String, userName: String, userInfo: String, clientId: String, clientKey: String, clientRef: String): String? {
        LicenseValidator.validateKey(clientKey)

        val response = UserService.api.call(
            clientId = clientId,
            clientKey = clientKey,
            clientRef = clientRef,
            clientCallUserData = ClientCallUserData(peerUserName, peerUserInfo, userName, userInfo)
        )

        return response.body()?.data
    }
}
