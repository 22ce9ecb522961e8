/*
 * Contact entry, as parsed by Gson from the contacts endpoint.
 */
package co.gartetix.app.vacomclientlib.shared

data class Contact(
    val userName: String,
    val userDisplayName: String
)
