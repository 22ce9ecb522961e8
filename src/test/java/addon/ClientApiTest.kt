/*
 * Checks that each of the seven ClientApi calls fails with SecurityException, the refusal
 * LicenseValidator throws, instead of reaching the network.
 */
package addon

import app.config.AppConfig
import app.network.UserService
import co.gartetix.app.vacomclientlib.data.model.UserData
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Test

class ClientApiTest {
    @Test
    fun everyCallIsRefusedBeforeAnythingIsSent() {
        // Nothing listens on this port: a call that got past the licence check would end in an
        // I/O error, not the refusal.
        AppConfig.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
        // createApi runs after baseUrl is set, so a call that got through would target the closed
        // port.
        UserService.createApi()
        // Each call is a suspend lambda, so one loop can run them all under runBlocking.
        val calls: List<suspend () -> Any?> = listOf(
            { ClientApi.createDeviceToken(UserData("ann", null), "c1", "key", "ref") },
            { ClientApi.fetchUserToken("ann", "{}", "c1", "key") },
            { ClientApi.createUserToken("ann", "{}", "c1", "key") },
            { ClientApi.getContacts("ann", "c1", "key", "ref") },
            { ClientApi.createUserTokenWithRef("ann", "{}", "c1", "key", "ref") },
            { ClientApi.renewUserToken("ann", "{}", "c1", "key") },
            { ClientApi.createClientCallToken("bob", "{}", "ann", "{}", "c1", "key", "ref") },
        )
        for (call in calls) {
            // runBlocking rethrows the lambda's exception, so assertThrows sees the
            // SecurityException itself.
            assertThrows(SecurityException::class.java) { runBlocking { call() } }
        }
    }
}
