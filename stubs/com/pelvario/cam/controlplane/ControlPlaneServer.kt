// Stands in for the control plane (a server that can't be had here), on okhttp's mockwebserver at
// 127.0.0.1: the auth endpoints (Google ID token, desktop PKCE code, logout) and the signaling
// WebSocket (/ws/signal) that lists the sources it is given, pairs phones with them by channel
// code and relays offers, candidates and unpairs between a phone and the source's receiver; a
// source with V-BOND offers the endpoints of a V-BOND receiver stand-in it starts for each pairing.
package com.pelvario.cam.controlplane

import com.pelvario.cam.receiver.VBondReceiverStub
import com.pelvario.cam.signaling.AuthenticatedUser
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ServerSocketFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class ControlPlaneServer : Closeable {
    class Source(
        val uuid: String, @Volatile var channelCode: String, val label: String, val networkMode: String,
        val codecs: List<String>, val allowRemoteTakeover: Boolean, val receiver: ReceiverStandIn, val vbond: Boolean,
    ) {
        @Volatile var device: Phone? = null
        @Volatile var sessionId: String? = null
        @Volatile var bondReceiver: VBondReceiverStub? = null
    }

    class Phone(val socket: WebSocket, val deviceId: String, val deviceName: String)

    private val connections = CopyOnWriteArrayList<Socket>()
    private val server = MockWebServer().apply {
        serverSocketFactory = object : ServerSocketFactory() {
            override fun createServerSocket(): ServerSocket = object : ServerSocket() {
                override fun accept(): Socket = Socket().also { implAccept(it); connections.add(it) }
            }
            // The overloads that take a port throw UnsupportedOperationException here, unlike the
            // JDK's default ServerSocketFactory, which returns a ServerSocket already bound to
            // that port. MockWebServer.start only asks for the unbound no-argument socket and
            // binds it itself. That socket's accept records each connection in connections, which
            // is what lets dropConnections close them all.
            override fun createServerSocket(port: Int) = throw UnsupportedOperationException()
            override fun createServerSocket(port: Int, backlog: Int) = throw UnsupportedOperationException()
            override fun createServerSocket(port: Int, backlog: Int, address: InetAddress) = throw UnsupportedOperationException()
        }
    }
    private val random = SecureRandom()
    private val accounts = ConcurrentHashMap<String, AuthenticatedUser>()
    private val tokens = ConcurrentHashMap<String, AuthenticatedUser>()
    private val sources = ConcurrentHashMap<String, Source>()
    val phones = CopyOnWriteArrayList<Phone>()
    val handshakes = CopyOnWriteArrayList<Long>()
    val loggedOut = CopyOnWriteArrayList<AuthenticatedUser>()
    @Volatile var stunUrls: List<String> = listOf("stun:127.0.0.1:3478")
    /** While set, signaling handshakes are answered 503 (the control plane is down). */
    @Volatile var unavailable = false
    /** Runs with each handshake's bearer token before the server answers it. */
    @Volatile var onHandshake: ((String?) -> Unit)? = null

    val url: String get() = "http://127.0.0.1:${server.port}"

    fun start(): ControlPlaneServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    /** A Google account the auth endpoints accept, by its ID token or its authorization code. */
    fun registerGoogleAccount(credential: String, user: AuthenticatedUser) {
        accounts[credential] = user
    }

    fun issueAccessToken(user: AuthenticatedUser): String = token().also { tokens[it] = user }

    fun revokeAccessToken(token: String) {
        tokens.remove(token)
    }

    fun addSource(
        channelCode: String, label: String, networkMode: String = "auto",
        codecs: List<String> = listOf("H264_CBP", "H264_MAIN", "OPUS"), allowRemoteTakeover: Boolean = false, vbond: Boolean = false,
    ): Source {
        val source = Source(UUID.randomUUID().toString(), channelCode, label, networkMode, codecs, allowRemoteTakeover, ReceiverStandIn(), vbond)
        sources[source.uuid] = source
        broadcastSources()
        return source
    }

    /** The receiver goes offline: its phone hears peer_signaling_offline, everyone the new list. */
    fun removeSource(uuid: String) {
        val source = sources.remove(uuid) ?: return
        source.device?.let { send(it, "peer_signaling_offline", buildJsonObject { put("source_uuid", uuid) }) }
        source.receiver.close()
        source.bondReceiver?.close()
        broadcastSources()
    }

    /** The receiver makes a new channel code; a paired phone is told and the pairing ends. */
    fun regenerateChannel(uuid: String): String {
        val source = sources.getValue(uuid)
        source.channelCode = token().take(8).uppercase().replace(Regex("[^A-Z0-9]"), "7")
        source.device?.let { send(it, "channel_regenerated", buildJsonObject { put("source_uuid", uuid); put("channel_code", source.channelCode) }) }
        release(source)
        return source.channelCode
    }

    /** The receiver ends the pairing. */
    fun receiverUnpair(uuid: String, reason: String?) {
        val source = sources.getValue(uuid)
        val phone = source.device ?: return
        send(phone, "unpair", buildJsonObject {
            put("session_id", source.sessionId); put("source_uuid", uuid); if (reason != null) put("reason", reason)
        })
        release(source)
    }

    fun sendToPhones(text: String) = phones.forEach { it.socket.send(text) }

    /** Cuts every open connection, as a network failure does. */
    fun dropConnections() {
        connections.forEach { it.close() }
        connections.clear()
        phones.clear()
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: ""
        val bearer = request.getHeader("Authorization")?.removePrefix("Bearer ")
        return when {
            path == "/ws/signal" -> handshake(request, bearer)
            request.method != "POST" -> jsonResponse(404, errorBody("not_found"))
            path == "/api/v1/auth/google/android" || path == "/api/v1/auth/google/desktop" -> {
                val body = runCatching { Json.parseToJsonElement(request.body.readUtf8()).jsonObject }.getOrNull()
                val credential = body?.get(if (path.endsWith("android")) "id_token" else "code")?.jsonPrimitive?.contentOrNull
                val complete = path.endsWith("android") || listOf("code_verifier", "redirect_uri").all { body?.get(it) != null }
                val user = credential?.let { accounts[it] }
                when {
                    credential == null || !complete -> jsonResponse(400, errorBody("invalid_request"))
                    user == null -> jsonResponse(401, errorBody(if (path.endsWith("android")) "invalid_id_token" else "invalid_grant"))
                    else -> jsonResponse(200, authResponse(user))
                }
            }
            path == "/api/v1/auth/logout" ->
                bearer?.let { tokens.remove(it) }?.let { loggedOut.add(it); jsonResponse(200, "{}") } ?: jsonResponse(401, errorBody("unauthorized"))
            else -> jsonResponse(404, errorBody("not_found"))
        }
    }

    private fun handshake(request: RecordedRequest, bearer: String?): MockResponse {
        handshakes.add(System.nanoTime())
        onHandshake?.invoke(bearer)
        val url = request.requestUrl!!
        return when {
            unavailable -> jsonResponse(503, errorBody("unavailable"))
            bearer == null || !tokens.containsKey(bearer) -> jsonResponse(401, errorBody("unauthorized"))
            url.queryParameter("role") != "android" || url.queryParameter("device_id") == null -> jsonResponse(400, errorBody("invalid_request"))
            else -> MockResponse().withWebSocketUpgrade(PhoneListener(url.queryParameter("device_id")!!, url.queryParameter("device_name") ?: ""))
        }
    }

    private inner class PhoneListener(val deviceId: String, val deviceName: String) : WebSocketListener() {
        @Volatile var phone: Phone? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            phone = Phone(webSocket, deviceId, deviceName).also { phones.add(it) }
            // A phone that reconnects keeps its pairings: they follow it to the new connection.
            sources.values.forEach { if (it.device?.deviceId == deviceId) it.device = phone }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val phone = phone ?: return
            val root = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull()
            val type = root?.get("type")?.jsonPrimitive?.contentOrNull
            val payload = root?.get("payload") as? JsonObject ?: JsonObject(emptyMap())
            fun field(name: String) = payload[name]?.jsonPrimitive?.contentOrNull
            when (type) {
                "ping" -> webSocket.send("""{"type":"pong"}""")
                "list_sources" -> send(phone, "sources_list", sourcesPayload())
                "pair_request" -> pair(phone, field("channel_code") ?: "", payload["force_takeover"]?.jsonPrimitive?.booleanOrNull == true)
                "sdp_offer", "ice_candidate", "bond_candidates", "unpair" -> {
                    val source = sources[field("source_uuid")]
                    if (source == null || source.device !== phone || source.sessionId != field("session_id")) {
                        // Late candidates and unpairs of an ended session are dropped quietly.
                        if (type == "sdp_offer") send(phone, "error", errorPayload("SESSION_NOT_FOUND", "No active session ${field("session_id")}."))
                        return
                    }
                    when (type) {
                        "sdp_offer" -> {
                            val ids = buildJsonObject { put("session_id", source.sessionId); put("source_uuid", source.uuid) }
                            send(phone, "sdp_answer", JsonObject(ids + ("sdp" to JsonPrimitive(source.receiver.answer(field("sdp") ?: "")))))
                            source.receiver.candidates().forEach {
                                send(phone, "ice_candidate", JsonObject(ids + mapOf("candidate" to JsonPrimitive(it), "sdp_mid" to JsonPrimitive("0"), "sdp_mline_index" to JsonPrimitive(0))))
                            }
                        }
                        "ice_candidate" -> source.receiver.remoteCandidates.add(field("candidate") ?: "")
                        "unpair" -> {
                            source.receiver.unpairReasons.add(field("reason") ?: "")
                            release(source)
                        }
                    }
                }
                else -> send(phone, "error", errorPayload("INVALID_MESSAGE", "Unsupported message type: $type"))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            phones.remove(phone)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            phones.remove(phone)
        }
    }

    private fun pair(phone: Phone, channelCode: String, forceTakeover: Boolean) {
        val code = channelCode.trim().uppercase()
        val source = sources.values.firstOrNull { it.channelCode == code }
        val active = source?.device
        if (source == null || (active != null && active.deviceId != phone.deviceId && !(forceTakeover && source.allowRemoteTakeover))) {
            send(phone, "pair_reject", buildJsonObject {
                put("source_uuid", source?.uuid); put("device_id", phone.deviceId)
                if (source == null) {
                    put("status_code", 404); put("error_code", "CHANNEL_NOT_FOUND"); put("message", "No online source has channel code $code.")
                } else {
                    put("status_code", 409); put("error_code", "CHANNEL_BUSY"); put("message", "Another device is streaming to this source.")
                    put("active_device_name", active!!.deviceName)
                }
            })
            return
        }
        if (active != null && active.deviceId != phone.deviceId) {
            send(active, "session_evicted", buildJsonObject { put("source_uuid", source.uuid); put("by_device_name", phone.deviceName) })
        }
        source.device = phone
        source.sessionId = UUID.randomUUID().toString()
        // The V-BOND header carries the bond session in 16 bits.
        val bondSession = 1 + random.nextInt(65535)
        val bondToken = token().take(32)
        source.bondReceiver?.close()
        // The receiver's V-BOND end relays to the PC's WebRTC socket, the receiver's own.
        val bond = if (source.vbond) VBondReceiverStub(bondSession, bondToken, InetSocketAddress("127.0.0.1", source.receiver.port)) else null
        source.bondReceiver = bond
        send(phone, "pair_accept", buildJsonObject {
            put("session_id", source.sessionId); put("source_uuid", source.uuid); put("device_id", phone.deviceId)
            putJsonArray("stun_urls") { stunUrls.forEach { add(it) } }
            putJsonObject("bond_config") {
                put("session_id", bondSession); put("auth_token", bondToken)
                putJsonArray("endpoints") {
                    if (bond != null) {
                        addJsonObject { put("kind", "usb_adb_tcp"); put("ip", "127.0.0.1"); put("port", bond.tcpPort) }
                        addJsonObject { put("kind", "usb_udp"); put("ip", "127.0.0.1"); put("port", bond.udpPort) }
                    }
                }
            }
        })
        broadcastSources()
    }

    private fun release(source: Source) {
        source.device = null
        source.sessionId = null
        source.bondReceiver?.close()
        source.bondReceiver = null
        broadcastSources()
    }

    private fun sourcesPayload() = buildJsonObject {
        putJsonArray("sources") {
            sources.values.forEach { s ->
                addJsonObject {
                    put("source_uuid", s.uuid); put("receiver_instance_id", "receiver-" + s.uuid.take(8))
                    put("channel_code", s.channelCode); put("source_label", s.label); put("network_mode", s.networkMode)
                    put("allow_remote_takeover", s.allowRemoteTakeover); put("busy", s.device != null)
                    put("active_device_name", s.device?.deviceName)
                    putJsonObject("capabilities") { putJsonArray("codecs") { s.codecs.forEach { add(it) } } }
                }
            }
        }
    }

    private fun broadcastSources() = phones.forEach { send(it, "sources_updated", sourcesPayload()) }

    private fun send(phone: Phone, type: String, payload: JsonObject) {
        phone.socket.send(buildJsonObject { put("type", type); put("req_id", UUID.randomUUID().toString()); put("payload", payload) }.toString())
    }

    private fun authResponse(user: AuthenticatedUser) = buildJsonObject {
        put("access_token", issueAccessToken(user)); put("token_type", "Bearer"); put("expires_in", 3600)
        put("refresh_token", token())
        putJsonObject("user") { put("google_sub", user.google_sub); put("email", user.email); put("name", user.name) }
        putJsonArray("stun_urls") { stunUrls.forEach { add(it) } }
    }.toString()

    private fun errorPayload(code: String, message: String) = buildJsonObject { put("code", code); put("message", message) }

    private fun errorBody(error: String) = buildJsonObject { put("error", error) }.toString()

    private fun jsonResponse(code: Int, body: String) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

    private fun token() = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    override fun close() {
        phones.forEach { it.socket.close(1001, "server_shutdown") }
        sources.values.forEach { it.receiver.close(); it.bondReceiver?.close() }
        server.shutdown()
    }
}
