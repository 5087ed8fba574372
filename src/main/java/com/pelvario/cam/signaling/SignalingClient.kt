/*
 * Keeps one authenticated WebSocket to the control plane open for this Android device, sends its
 * signaling messages and turns incoming ones into observable state and events. connect() sets a
 * stay-connected flag, and openSocketNow loads the session, builds the ws URL and installs a new
 * socket under the instance lock. Listener callbacks from any socket other than the stored one are
 * ignored for open, failure and close. Failures and closes go through scheduleReconnectIfWanted,
 * which backs off or re-checks auth after a 401 and calls openSocketNow again until disconnect()
 * clears the flag. sendEnvelope wraps outgoing messages in a type, req_id and payload envelope,
 * and handleIncomingText decodes incoming envelopes into the sources StateFlow or the events
 * SharedFlow.
 */
package com.pelvario.cam.signaling

import android.os.Build
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import unnamed.SecureAuthStore
import unnamed.GoogleSignInManager

/**
 * tokenStore supplies the session, control plane URL and device id on every attempt; authManager
 * is used only after a 401 handshake response.
 */
class SignalingClient(private val tokenStore: SecureAuthStore, private val authManager: GoogleSignInManager) {
    /**
     * SupervisorJob keeps one failed child (open, reconnect or heartbeat) from cancelling the
     * others, and the IO dispatcher carries the blocking session load.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * ignoreUnknownKeys lets server fields that the payload classes lack pass without failing
     * decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }
    // connectTimeout is 8 seconds, readTimeout is 0 for continuous ws
    private val client = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .pingInterval(25, TimeUnit.SECONDS)
        .build()
    /**
     * The single current socket, replaced and cleared under synchronized(this); isCurrent compares
     * a listener's socket to it by identity. The client above also has okhttp send protocol pings
     * every 25 seconds alongside the JSON heartbeat.
     */
    @Volatile private var webSocket: WebSocket? = null
    private var reconnectJob: Job? = null
    private var heartbeatJob: Job? = null
    
    // Keeps track of attempts for exponential backoff.
    @Volatile private var reconnectAttempt = 0
    /**
     * Checked under the lock in openSocketNow, at the start of scheduleReconnectIfWanted and again
     * after the backoff, so a disconnect during any of those waits ends the loop.
     */
    @Volatile private var shouldStayConnected = false

    private val _connectionState = MutableStateFlow(SignalingConnectionState.DISCONNECTED)
    val connectionState: StateFlow<SignalingConnectionState> = _connectionState.asStateFlow()

    /**
     * Replaced as a whole on each sources_list or sources_updated message, never merged.
     */
    private val _sources = MutableStateFlow<List<OnlineSourceSummary>>(emptyList())
    val sources: StateFlow<List<OnlineSourceSummary>> = _sources.asStateFlow()

    /**
     * tryEmit never suspends; with no replay, events emitted while nobody collects are lost, and
     * the 64 extra slots absorb a slow collector before emissions are dropped.
     */
    private val _events = MutableSharedFlow<SignalingEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<SignalingEvent> = _events.asSharedFlow()

    fun connect() {
        // Explicitly flag the intent to stay connected.
        shouldStayConnected = true
        // Zero makes openSocketNow report CONNECTING and makes the next backoff start at 1 second.
        reconnectAttempt = 0
        openSocketNow()
    }

    fun disconnect() {
        // An explicit disconnect clears the flag to prevent reconnect loops.
        shouldStayConnected = false
        // Cancels a pending backoff so it cannot reopen a socket after this call.
        reconnectJob?.cancel()
        heartbeatJob?.cancel()
        // 1000 is the WebSocket normal-closure code. The socket is closed and cleared under the
        // lock that openSocketNow stores a new one under.
        synchronized(this) {
            webSocket?.close(1000, "client_disconnect")
            webSocket = null
        }
        _connectionState.value = SignalingConnectionState.DISCONNECTED
    }

    private fun openSocketNow() {
        scope.launch {
            // Without a stored session the client stays DISCONNECTED and schedules nothing; only a
            // later connect() or network change tries again.
            val auth = tokenStore.loadSession() ?: run {
                _connectionState.value = SignalingConnectionState.DISCONNECTED
                return@launch
            }
            // reconnectAttempt is above zero only when this attempt came from a backoff in
            // scheduleReconnectIfWanted.
            _connectionState.value = if (reconnectAttempt == 0) SignalingConnectionState.CONNECTING else SignalingConnectionState.RECONNECTING
            val baseUrl = tokenStore.getControlPlaneUrl()
            val wsBase = when {
                baseUrl.startsWith("https://", ignoreCase = true) -> "wss://" + baseUrl.removePrefix("https://")
                baseUrl.startsWith("http://", ignoreCase = true) -> "ws://" + baseUrl.removePrefix("http://")
                else -> baseUrl
            }
            // Only the device name is URL-encoded, so "Maker Model" is sent as "Maker+Model".
            val url = "$wsBase/ws/signal?role=android&device_id=${tokenStore.getDeviceId()}&device_name=${URLEncoder.encode("${Build.MANUFACTURER} ${Build.MODEL}".trim(), "UTF-8")}"
            val request = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer ${auth.accessToken}")
                .header("X-PelvarioCam-Protocol", "1.2")
                .build()

            val listener = object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    // A successful open resets the backoff, starts the JSON heartbeat for this
                    // socket and asks for the source list at once.
                    if (!isCurrent(webSocket)) return
                    reconnectAttempt = 0
                    _connectionState.value = SignalingConnectionState.CONNECTED
                    startHeartbeat(webSocket)
                    requestSourcesList()
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    handleIncomingText(text)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    if (!isCurrent(webSocket)) return
                    heartbeatJob?.cancel()
                    // A response is present only when the handshake itself failed, so 401 here
                    // means the server rejected the bearer token.
                    val unauthorized = response?.code == 401
                    scheduleReconnectIfWanted(unauthorized)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    // A stale socket closed by openSocketNow or disconnect() returns here, so
                    // closing it never triggers a reconnect.
                    if (!isCurrent(webSocket)) return
                    heartbeatJob?.cancel()
                    scheduleReconnectIfWanted(unauthorized = false)
                }
            }

            // This is the socket that the identity checks in the listener compare against. It is
            // stored under the lock they take, so a callback that okhttp runs before
            // newWebSocket returns still finds it current. A disconnect() that came while the
            // session was loading wins, and a socket still open from an earlier connect() is
            // closed rather than left running.
            synchronized(this@SignalingClient) {
                // disconnect() may have run while loadSession was pending; without this check a
                // socket would open after the caller asked to stop.
                if (!shouldStayConnected) {
                    _connectionState.value = SignalingConnectionState.DISCONNECTED
                    return@launch
                }
                webSocket?.close(1000, "client_reconnect")
                webSocket = client.newWebSocket(request, listener)
            }
        }
    }

    /**
     * Identity, not equality, so each okhttp socket instance is told apart from its replacement.
     */
    private fun isCurrent(socket: WebSocket) = synchronized(this) { socket === webSocket }

    /**
     * Used on network changes: drops the current socket and opens a new one immediately, skipping
     * the backoff; it does nothing once disconnect() has cleared the flag.
     */
    fun fastReconnectOnNetworkChange() {
        if (!shouldStayConnected) return
        reconnectJob?.cancel()
        webSocket?.close(1000, "network_handover")
        webSocket = null
        _connectionState.value = SignalingConnectionState.RECONNECTING
        reconnectAttempt = 0 // reset for immediate fast-reconnect on network bounce
        openSocketNow()
    }

    /**
     * On success the new socket's onOpen resets reconnectAttempt; otherwise each failure or close
     * lands here again and the delay grows.
     */
    private fun scheduleReconnectIfWanted(unauthorized: Boolean) {
        if (!shouldStayConnected) {
            _connectionState.value = SignalingConnectionState.DISCONNECTED
            return
        }
        _connectionState.value = SignalingConnectionState.RECONNECTING
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            if (unauthorized) {
                // Check the stored session through authManager, then reconnect immediately.
                if (authManager.signInExclusively().isFailure) {
                    // If auth fails after a 401, report an error and stay disconnected.
                    _events.tryEmit(SignalingEvent.ErrorNotice("AUTH_TOKEN_EXPIRED", "Session expired; please sign in with Google again."))
                    // Clearing the flag stops all later reconnects until connect() is called
                    // again.
                    shouldStayConnected = false
                    _connectionState.value = SignalingConnectionState.DISCONNECTED
                    return@launch
                }
            } else {
                // Attempts 0 to 3 wait 1, 2, 4 and 8 seconds; from attempt 4 on the shift gives 16
                // seconds, capped at 15.
                val backoffMs = minOf(15_000L, 1000L shl minOf(4, reconnectAttempt))
                reconnectAttempt++
                delay(backoffMs)
            }
            // Re-checked because disconnect() may have run during the delay or the sign-in.
            if (shouldStayConnected) {
                openSocketNow()
            }
        }
    }

    private fun startHeartbeat(socket: WebSocket) {
        heartbeatJob?.cancel()
        heartbeatJob = scope.launch {
            // The loop stops itself once openSocketNow replaces this socket or disconnect() clears
            // it, and the first ping goes out 25 seconds after open.
            while (isActive && webSocket === socket) {
                delay(25_000)
                socket.send("""{"type":"ping"}""")
            }
        }
    }

    fun requestSourcesList() {
        sendEnvelope("list_sources", JsonObject(emptyMap()))
    }

    fun sendPairRequest(channelCode: String, forceTakeover: Boolean = false) {
        val deviceId = tokenStore.getDeviceId()
        val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}".trim()
        val payload = buildJsonObject {
            // " ab12 " is sent as "AB12"; force_takeover is written only when true.
            put("channel_code", channelCode.trim().uppercase())
            put("device_id", deviceId)
            put("device_name", deviceName)
            if (forceTakeover) put("force_takeover", true)
        }
        sendEnvelope("pair_request", payload)
    }

    fun sendSdpOffer(
        sessionId: String,
        sourceUuid: String,
        sdp: String,
        iceRestart: Boolean = false,
        useVbond: Boolean = false,
    ) {
        // Optional flags are written only when true, so a default offer carries just the three
        // string fields.
        val payload = buildJsonObject {
            put("session_id", sessionId)
            put("source_uuid", sourceUuid)
            put("sdp", sdp)
            if (iceRestart) put("ice_restart", true)
            if (useVbond) put("use_vbond", true)
        }
        sendEnvelope("sdp_offer", payload)
    }

    fun sendBondCandidates(sessionId: String, sourceUuid: String, endpoints: List<BondEndpoint>) {
        val payload = buildJsonObject {
            put("session_id", sessionId)
            put("source_uuid", sourceUuid)
            // Each endpoint becomes one object with label omitted when null; an empty list sends
            // an empty array.
            putJsonArray("endpoints") {
                endpoints.forEach { ep ->
                    add(buildJsonObject {
                        put("kind", ep.kind)
                        put("ip", ep.ip)
                        put("port", ep.port)
                        if (ep.label != null) put("label", ep.label)
                    }) 
                }
            }
        }
        sendEnvelope("bond_candidates", payload)
    }

    fun sendIceCandidate(
        sessionId: String,
        sourceUuid: String,
        candidate: String,
        sdpMid: String?,
        sdpMLineIndex: Int,
    ) {
        val payload = buildJsonObject {
            put("session_id", sessionId)
            put("source_uuid", sourceUuid)
            put("candidate", candidate)
            // sdp_mid is omitted when null.
            if (sdpMid != null) put("sdp_mid", sdpMid)
            // Sent for every candidate, unlike sdp_mid.
            put("sdp_mline_index", sdpMLineIndex)
        }
        sendEnvelope("ice_candidate", payload)
    }

    /**
     * reason defaults to "user_stopped" when the caller gives none.
     */
    fun sendUnpair(sessionId: String, sourceUuid: String, reason: String = "user_stopped") {
        val payload = buildJsonObject {
            put("session_id", sessionId)
            put("source_uuid", sourceUuid)
            put("reason", reason)
        }
        sendEnvelope("unpair", payload)
    }

    private fun sendEnvelope(type: String, payload: JsonObject): Boolean {
        // With no socket the message is dropped and false is returned; the public send methods
        // discard this result.
        val ws = webSocket ?: return false
        val envelope = buildJsonObject {
            put("type", type)
            // A fresh random id for each envelope; handleIncomingText never reads req_id.
            put("req_id", UUID.randomUUID().toString())
            put("payload", payload)
        }
        return ws.send(json.encodeToString(JsonObject.serializer(), envelope))
    }

    private fun handleIncomingText(text: String) {
        // Text that is not JSON, or whose top level is not an object, is dropped here.
        val root = try {
            json.parseToJsonElement(text).jsonObject
        } catch (_: Throwable) {
            return
        }

        try {
            // Messages without a string type are dropped, and unknown types fall through the when
            // untouched.
            val type = root["type"]?.jsonPrimitive?.contentOrNull ?: return
            val payload = root["payload"]?.jsonObject
            
            when (type) {
                "sources_list", "sources_updated" -> {
                    // One entry that fails to decode throws into the outer catch, leaving the
                    // previous list in place.
                    val arr = payload?.get("sources") as? JsonArray ?: return
                    val list = arr.map {
                        json.decodeFromJsonElement(OnlineSourceSummary.serializer(), it)
                    }
                    _sources.value = list
                }
                "pair_accept" -> {
                    if (payload != null) {
                        val accepted = json.decodeFromJsonElement(PairAcceptPayload.serializer(), payload)
                        _events.tryEmit(SignalingEvent.PairAccepted(accepted))
                    }
                }
                "pair_reject" -> {
                    if (payload != null) {
                        val rejected = json.decodeFromJsonElement(PairRejectPayload.serializer(), payload)
                        _events.tryEmit(SignalingEvent.PairRejected(rejected))
                    }
                }
                "sdp_answer" -> {
                    if (payload != null) {
                        val answer = json.decodeFromJsonElement(SdpPayload.serializer(), payload)
                        _events.tryEmit(SignalingEvent.SdpAnswerReceived(answer))
                    }
                }
                "ice_candidate" -> {
                    if (payload != null) {
                        val ice = json.decodeFromJsonElement(IceCandidatePayload.serializer(), payload)
                        _events.tryEmit(SignalingEvent.IceCandidateReceived(ice))
                    }
                }
                "bond_candidates" -> {
                    if (payload != null) {
                        val bc = json.decodeFromJsonElement(BondCandidatesPayload.serializer(), payload)
                        _events.tryEmit(SignalingEvent.BondCandidatesReceived(bc))
                    }
                }
                "peer_signaling_offline" -> {
                    // A missing source_uuid is reported as an empty string, as in the cases below.
                    val uuid = payload?.get("source_uuid")?.jsonPrimitive?.contentOrNull ?: ""
                    _events.tryEmit(SignalingEvent.PeerSignalingOffline(uuid))
                }
                "session_evicted" -> {
                    val source = payload?.get("source_uuid")?.jsonPrimitive?.contentOrNull ?: ""
                    val byDeviceName = payload?.get("by_device_name")?.jsonPrimitive?.contentOrNull
                    _events.tryEmit(SignalingEvent.SessionEvicted(source, byDeviceName))
                }
                "channel_regenerated" -> {
                    val source = payload?.get("source_uuid")?.jsonPrimitive?.contentOrNull ?: ""
                    val code = payload?.get("channel_code")?.jsonPrimitive?.contentOrNull ?: ""
                    _events.tryEmit(SignalingEvent.ChannelRegenerated(source, code))
                }
                "unpair" -> {
                    val src = payload?.get("source_uuid")?.jsonPrimitive?.contentOrNull ?: ""
                    val reason = payload?.get("reason")?.jsonPrimitive?.contentOrNull
                    _events.tryEmit(SignalingEvent.Unpaired(src, reason))
                }
                "error" -> {
                    // Missing fields fall back to INVALID_MESSAGE and a generic message so an
                    // error event is still emitted.
                    val code = payload?.get("code")?.jsonPrimitive?.contentOrNull ?: "INVALID_MESSAGE"
                    val message = payload?.get("message")?.jsonPrimitive?.contentOrNull ?: "Signaling error"
                    _events.tryEmit(SignalingEvent.ErrorNotice(code, message))
                }
            }
        } catch (_: Throwable) {
            // Malformed messages are ignored rather than crashing.
        }
    }
}
