/*
 * Drives UserService.UserApi against a fresh StubApiServer per test, covering tokens, device
 * matching, contacts and calls. setUp points AppConfig.baseUrl at the new server before createApi,
 * because the API is built from the base URL current at that moment. Every server started is kept
 * in servers so that tearDown stops all of them, including the second one the base-URL test
 * starts.
 */
package app.network

import app.config.AppConfig
import co.gartetix.app.vacomclientlib.data.model.ClientCallUserData
import co.gartetix.app.vacomclientlib.data.model.ClientDeviceData
import co.gartetix.app.vacomclientlib.data.model.DevicePlatform
import co.gartetix.app.vacomclientlib.data.model.UserData
import co.gartetix.app.vacomclientlib.data.model.UserInfo
import co.gartetix.app.vacomclientlib.shared.Contact
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import stubs.StubApiServer

/**
 * The server step of each job, behind the licence check, against the replacement server.
 */
class UserApiTest {
    private val servers = mutableListOf<StubApiServer>()
    private lateinit var api: UserService.UserApi

    private fun startServer(): StubApiServer {
        // Port 0 lets the system pick a free port, and url reports the port actually bound.
        val server = StubApiServer(0).start()
        servers.add(server)
        AppConfig.baseUrl = server.url
        return server
    }

    @Before
    fun setUp() {
        startServer()
        api = UserService.createApi()
    }

    @After
    fun tearDown() = servers.forEach { it.stop() }

    // The device data as ConnectCoroutine builds it.
    private fun device(userName: String, displayName: String) = ClientDeviceData(
        UserData(userName, UserInfo.toString(UserInfo(displayName, null))),
        DevicePlatform.ANDROID
    )

    /**
     * Gives the token string from the body, or null when the response has no body; tests compare
     * it with the DEVICE_ID_MATCHED marker.
     */
    private suspend fun UserService.UserApi.register(clientId: String, userName: String, displayName: String) =
        setDeviceV3(clientId, "key", "ref", device(userName, displayName)).body()?.data

    @Test
    fun setDeviceGivesATokenThenMatchesTheKnownDevice() = runBlocking {
        val token = api.register("c1", "ann", "Ann")
        assertNotNull(token)
        // The first registration of ann under c1 yields a fresh token; the same user and platform
        // again yield DEVICE_ID_MATCHED.
        assertNotEquals("DEVICE_ID_MATCHED", token)
        assertEquals("DEVICE_ID_MATCHED", api.register("c1", "ann", "Ann"))

        // setDevice, which takes no ref, shares the same registry: ann is already known there, bob
        // is not.
        assertEquals("DEVICE_ID_MATCHED", api.setDevice("c1", "key", device("ann", "Ann")).body()?.data)
        assertNotEquals("DEVICE_ID_MATCHED", api.setDevice("c1", "key", device("bob", "Bob")).body()?.data)
    }

    @Test
    fun userTokenEndpointsGiveNewTokens() = runBlocking {
        val user = UserData("ann", UserInfo.toString(UserInfo("Ann", null)))
        val tokens = listOf(
            api.auth("c1", "key", user),
            api.showContacts("c1", "key", user),
            api.showContactsV2("c1", "key", user),
            api.showContactsV3("c1", "key", "ref", user),
        ).map { it.body()?.data }

        tokens.forEach { assertNotNull(it) }
        // Equal sizes of the list and its set mean all four tokens differ.
        assertEquals(tokens.size, tokens.toSet().size)
    }

    @Test
    fun fetchContactsListsTheOtherUsersOfTheClient() = runBlocking {
        api.register("c1", "ann", "Ann")
        api.register("c1", "bob", "Bob B")
        // cid belongs to client c2, so it must not appear among c1's contacts.
        api.register("c2", "cid", "Cid")

        // Only userName is needed for the lookup, so userInfo is null; ann herself is left out,
        // leaving bob with his display name.
        val contacts = api.fetchContacts("c1", "key", "ref", UserData("ann", null)).body()

        assertEquals(listOf(Contact("bob", "Bob B")), contacts)
    }

    @Test
    fun callGivesATokenOnlyForARegisteredPeer() = runBlocking {
        api.register("c1", "bob", "Bob")

        val known = api.call("c1", "key", "ref", ClientCallUserData("bob", "{}", "ann", "{}"))
        val unknown = api.call("c1", "key", "ref", ClientCallUserData("eve", "{}", "ann", "{}"))

        assertNotNull(known.body()?.data)
        // An unknown peer gives a non-success response whose body is null.
        assertFalse(unknown.isSuccessful)
        assertNull(unknown.body())
    }

    @Test
    fun createApiAfterABaseUrlChangeReachesTheNewServer() = runBlocking {
        val before = api
        before.register("c1", "ann", "Ann")

        startServer()
        val after = UserService.createApi()

        // createApi also replaces the shared UserService.api instance.
        assertSame(after, UserService.api)
        // The old API still reaches the first server, where ann is known; the new one reaches the
        // empty second server, where ann is new.
        assertEquals("DEVICE_ID_MATCHED", before.register("c1", "ann", "Ann"))
        assertNotEquals("DEVICE_ID_MATCHED", after.register("c1", "ann", "Ann"))
    }
}
