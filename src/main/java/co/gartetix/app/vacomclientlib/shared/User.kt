/*
 * Client credentials and user identity that a connect attempt sends; the image is optional.
 */
package co.gartetix.app.vacomclientlib.shared

import android.graphics.Bitmap

data class User(
    val clientId: String,
    val clientKey: String,
    val clientRef: String,
    val userName: String,
    val userDisplayName: String,
    val userImage: Bitmap? = null,
)
