/*
 * Replacement for the maker's API server, which can't be had here: a small in-memory server on
 * the JDK's HTTP server that answers UserService.UserApi's endpoints, for tests and local tries.
 * Users and devices are kept per clientId header and are lost when it stops.
 */
package stubs

import app.network.UserService
import co.gartetix.app.vacomclientlib.data.model.ActionToken
import co.gartetix.app.vacomclientlib.data.model.ClientCallUserData
import co.gartetix.app.vacomclientlib.data.model.ClientDeviceData
import co.gartetix.app.vacomclientlib.data.model.UserData
import co.gartetix.app.vacomclientlib.data.model.UserInfo
import co.gartetix.app.vacomclientlib.shared.Contact
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

class StubApiServer(port: Int) {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    // clientId -> user name -> display name
    private val users = HashMap<String, MutableMap<String, String>>()
    // clientId -> "userName/platform" of each registered device
    private val devices = HashMap<String, MutableSet<String>>()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") {
            exchange.sendResponseHeaders(405, -1)
            return
        }
        val clientId = exchange.requestHeaders.getFirst(UserService.CLIENT_ID_HEADER) ?: ""
        val body = exchange.requestBody.reader().readText()
        val result = answer(exchange.requestURI.path, clientId, body)
        if (result == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        val json = gson.toJson(result).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, json.size.toLong())
        exchange.responseBody.write(json)
    }

    @Synchronized
    private fun answer(path: String, clientId: String, body: String): Any? {
        val clientUsers = users.getOrPut(clientId) { HashMap() }
        return when (path) {
            "/set_dev", "/set_dev_v3" -> {
                val device = gson.fromJson(body, ClientDeviceData::class.java)
                val userName = device.userData.userName
                val userInfo = gson.fromJson(device.userData.userInfo, UserInfo::class.java)
                clientUsers[userName] = userInfo?.userDisplayName ?: clientUsers[userName] ?: ""
                val isNew = devices.getOrPut(clientId) { HashSet() }.add("$userName/${device.platform}")
                if (isNew) newToken() else ActionToken("DEVICE_ID_MATCHED")
            }
            "/auth", "/showContacts", "/showContacts_v2", "/showContacts_v3" -> newToken()
            "/contacts_v3" -> {
                val asking = gson.fromJson(body, UserData::class.java).userName
                clientUsers.filterKeys { it != asking }.map { (name, displayName) -> Contact(name, displayName) }
            }
            "/call_v3" -> {
                val call = gson.fromJson(body, ClientCallUserData::class.java)
                if (call.peerUserName in clientUsers) newToken() else null
            }
            else -> null
        }
    }

    private fun newToken() = ActionToken(UUID.randomUUID().toString())
}

fun main(args: Array<String>) {
    val server = StubApiServer(args[0].toInt()).start()
    println("Replacement API server listening on ${server.url}")
}
