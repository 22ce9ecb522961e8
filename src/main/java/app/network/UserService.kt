/*
 * Declares the POST endpoints of the remote user service and keeps one shared Retrofit-generated
 * client for them. Every call sends the client id and key as headers, and the "_v3" calls also
 * send the client reference. Each call suspends and returns a Retrofit Response, so callers
 * inspect status and body themselves.
 */
package app.network

import co.gartetix.app.vacomclientlib.data.model.ActionToken
import co.gartetix.app.vacomclientlib.data.model.ClientCallUserData
import co.gartetix.app.vacomclientlib.data.model.ClientDeviceData
import co.gartetix.app.vacomclientlib.data.model.UserData
import co.gartetix.app.vacomclientlib.shared.Contact
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

class UserService {
    companion object {
        const val CLIENT_ID_HEADER = "clientId"
        const val CLIENT_KEY_HEADER = "clientKey"
        const val CLIENT_REF_HEADER = "clientRef"

        /**
         * Created when the companion is first loaded, with whatever base URL is set then. After
         * AppConfig.switchBuild, call createApi again so calls go to the new URL, because an
         * existing client keeps its old one.
         */
        var api: UserApi = createApi()
        fun createApi(): UserApi {
            // Assigns the shared field as well as returning it, so one call rebinds every later
            // user of api.
            api = RetrofitHelper.getRetrofit().create(UserApi::class.java)
            return api
        }
    }

    /**
     * A non-2xx status does not throw here; it comes back as a Response whose body is null.
     */
    interface UserApi {

        /**
         * A leading slash makes Retrofit resolve the path from the host root, ignoring any path in
         * the base URL.
         */
        @POST("/auth")
        suspend fun auth(
            @Header(CLIENT_ID_HEADER) clientId: String,
            @Header(CLIENT_KEY_HEADER) clientKey: String,
            @Body userData: UserData,
        ): Response<ActionToken>

        /**
         * The body is parsed straight into a list of Contact by the Gson converter.
         */
        @POST("/contacts_v3")
        suspend fun fetchContacts(
            @Header(CLIENT_ID_HEADER) clientId: String,
            @Header(CLIENT_KEY_HEADER) clientKey: String,
            @Header(CLIENT_REF_HEADER) clientRef: String,
            @Body userData: UserData,
        ): Response<MutableList<Contact>>

        @POST("/call_v3")
        suspend fun call(
            @Header(CLIENT_ID_HEADER) clientId: String,
            @Header(CLIENT_KEY_HEADER) clientKey: String,
            @Header(CLIENT_REF_HEADER) clientRef: String,
            @Body clientCallUserData: ClientCallUserData,
        ): Response<ActionToken>

        @POST("/showContacts")
        suspend fun showContacts(
            @Header(CLIENT_ID_HEADER) clientId: String,
            @Header(CLIENT_KEY_HEADER) clientKey: String,
            @Body userData: UserData,
        ): Response<ActionToken>

        /**
         * The older, unsuffixed and "_v2" variants omit the clientRef header, unlike their "_v3"
         * counterparts.
         */
        @POST("/showContacts_v2")
        suspend fun showContactsV2(
            @Header(CLIENT_ID_HEADER) clientId: String,
            @Header(CLIENT_KEY_HEADER) clientKey: String,
            @Body userData: UserData,
        ): Response<ActionToken>

        @POST("/showContacts_v3")
        suspend fun showContactsV3(
            @Header(CLIENT_ID_HEADER) clientId: String,
            @Header(CLIENT_KEY_HEADER) clientKey: String,
            @Header(CLIENT_REF_HEADER) clientRef: String,
            @Body userData: UserData,
        ): Response<ActionToken>

        @POST("/set_dev")
        suspend fun setDevice(
            @Header(CLIENT_ID_HEADER) clientId: String,
            @Header(CLIENT_KEY_HEADER) clientKey: String,
            @Body deviceData: ClientDeviceData,
        ): Response<ActionToken>

        @POST("/set_dev_v3")
        suspend fun setDeviceV3(
            @Header(CLIENT_ID_HEADER) clientId: String,
            @Header(CLIENT_KEY_HEADER) clientKey: String,
            @Header(CLIENT_REF_HEADER) clientRef: String,
            @Body deviceData: ClientDeviceData,
        ): Response<ActionToken>

    }
    /**
     * Instance property, so reading it needs a UserService object; it holds the simple class name.
     */
    val tag = UserService::class.java.simpleName
}
