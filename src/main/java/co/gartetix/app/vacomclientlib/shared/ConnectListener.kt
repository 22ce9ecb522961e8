/*
 * Callback that tells the app whether a connect attempt succeeded.
 */
package co.gartetix.app.vacomclientlib.shared

interface ConnectListener {
    fun onConnectToGartetix(success: Boolean)
}
