package co.gartetix.app.vacomclientlib.data.model

import com.google.gson.Gson

/**
 * Travels serialized inside UserData.userInfo. userImage may be null.
 */
data class UserInfo(
    val userDisplayName: String,
    val userImage: String?
) {
    companion object {
        fun toString(userInfo: UserInfo): String = Gson().toJson(userInfo)
    }
}
