/*
 * Stand-in for the maker's licence service, which can't be had here. Only that service could
 * confirm a client key, so this stand-in refuses every key.
 */
package addon

object LicenseValidator {
    fun validateKey(clientKey: String) {
        throw SecurityException("Client key is not licensed")
    }
}
