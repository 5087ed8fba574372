/*
 * Runs MainActivity and its view model under Robolectric against an in-process ControlPlaneServer.
 * The tests cover sign-in, signaling connect and reconnect, the source list, pairing, live
 * streaming, foreground service intents and network handover. Each test starts a fresh server and
 * seeds SecureAuthStore with that server's URL and usually a session. It then launches the
 * activity, drives the server or the view model, and polls the UI state until it matches. await
 * idles the main looper on every poll, so work posted from network threads reaches the state;
 * after each test the activity is torn down before the server.
 */
package unnamed

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.credentials.CredentialManager
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.pelvario.cam.MainActivity
import com.pelvario.cam.controlplane.ControlPlaneServer
import com.pelvario.cam.service.CameraStreamForegroundService
import com.pelvario.cam.signaling.AuthenticatedUser
import com.pelvario.cam.signaling.OnlineSourceSummary
import com.pelvario.cam.signaling.SignalingConnectionState.CONNECTED
import com.pelvario.cam.signaling.SignalingConnectionState.CONNECTING
import com.pelvario.cam.signaling.SignalingConnectionState.DISCONNECTED
import com.pelvario.cam.signaling.SignalingConnectionState.RECONNECTING
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection

@RunWith(RobolectricTestRunner::class)
class AppViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ControlPlaneServer().start()
    private val user = AuthenticatedUser("g-1", "ann@example.org", "Ann")
    private var activity: ActivityController<MainActivity>? = null
    /**
     * The network callbacks currently registered with the shadow ConnectivityManager, used both to
     * check registration and to simulate network changes.
     */
    private val callbacks get() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks

    @After
    fun close() {
        finish()
        server.close()
    }

    /**
     * Finishes and destroys the launched activity and forgets it, so a second call, as in close
     * after a test that already finished, does nothing.
     */
    private fun finish() = activity?.let { it.get().finish(); it.destroy(); activity = null }

    /**
     * Points the app at the test server. Unless session is false, it also saves a session with an
     * access token the server just issued and a single STUN URL.
     */
    private fun store(session: Boolean = true, token: String = server.issueAccessToken(user)) = SecureAuthStore(app).apply {
        prefs.edit().putString("control_plane_url", server.url).apply()
        if (session) saveSession(AuthSession(token, "refresh", "g-1", "ann@example.org", "Ann", listOf("stun:127.0.0.1:3478")))
    }

    /**
     * Builds MainActivity through setup, keeps the controller for finish, and returns the
     * activity's view model.
     */
    private fun launch(): AppViewModel = Robolectric.buildActivity(MainActivity::class.java).setup().also { activity = it }.get().viewModel

    private val AppViewModel.now get() = stateFlow.value as ConnectionState

    /**
     * Polls condition for up to ten seconds, idling the main looper first so posted callbacks run,
     * and fails with the waited-for name on timeout. The 5 ms sleep gives network threads time
     * between polls.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(5)
        }
    }

    private fun connected(): AppViewModel {
        store()
        return launch().also { vm -> await("connected") { vm.now.signalingState == CONNECTED } }
    }

    /**
     * Drains the started-service queue. Each call returns only the intents started since the
     * previous call, which is why tests call it once to discard older ones.
     */
    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }.toList()

    /** Another phone on the control plane that asks for a channel. */
    private fun otherPhone(code: String, force: Boolean) {
        // Joins as another phone named Desk PC, using a token for the same user, so the busy and
        // takeover messages below quote that name.
        val request = Request.Builder().url("${server.url}/ws/signal?role=android&device_id=desk&device_name=Desk%20PC")
            .header("Authorization", "Bearer ${server.issueAccessToken(user)}").build()
        // The listener ignores replies; only the pair request's effect on the server matters.
        OkHttpClient().newWebSocket(request, object : WebSocketListener() {})
            .send("""{"type":"pair_request","payload":{"channel_code":"$code","force_takeover":$force}}""")
    }

    @Test
    fun launchOpensPairingAndConnectsOnlyWithAStoredSession() {
        store(session = false)
        launch().now.run {
            // Without a session the app opens on pairing: disconnected, idle, not pairing, with
            // the URL from the prefs.
            assertEquals(listOf<Any?>(AppScreen.PAIRING, DISCONNECTED, null, server.url, ConnectionPhase.IDLE, false), listOf(screen, signalingState, session, controlPlaneUrl, phase, pairingInProgress))
        }
        // One network callback is registered on launch, and finishing unregisters it.
        assertEquals(1, callbacks.size)
        finish()
        assertEquals(0, callbacks.size)
        val token = store().loadSession()!!.accessToken
        val bearers = CopyOnWriteArrayList<String?>()
        // Records the bearer token of each handshake; exactly one must arrive, carrying the stored
        // token.
        server.onHandshake = { bearers.add(it) }
        val vm = launch()
        assertEquals("ann@example.org", vm.now.session.email)
        await("connected") { vm.now.signalingState == CONNECTED }
        assertEquals(listOf(token), bearers)
    }

    @Test
    fun signalingReconnectsWithBackoffIgnoresMalformedMessagesAndDisconnects() {
        val gate = CountDownLatch(1)
        // Blocks the handshake so the CONNECTING state can be observed; countDown releases it.
        server.onHandshake = { gate.await(10, TimeUnit.SECONDS) }
        store()
        val vm = launch()
        await("connecting") { vm.signalingClient.connectionState.value == CONNECTING }
        gate.countDown()
        await("connected") { vm.now.signalingState == CONNECTED }
        val states = CopyOnWriteArrayList<Any>()
        // From here on, each handshake records the client's state at that moment.
        server.onHandshake = { states.add(vm.signalingClient.connectionState.value) }
        server.sendToPhones("{not json")
        // Neither the broken JSON nor the source entry missing its fields stops the client. The
        // next valid source is still added, and it is the only one listed.
        server.sendToPhones("""{"type":"sources_list","payload":{"sources":[{"bad":1}]}}""")
        server.addSource("VIG-AB12", "Office")
        await("sources") { vm.now.onlineSources.size == 1 }

        // With the server refusing handshakes, the drop leads to retries. Three handshakes in all
        // means two retries, both made in RECONNECTING.
        server.unavailable = true
        val dropped = System.nanoTime()
        server.dropConnections()
        await("two retries") { server.handshakes.size == 3 }
        assertEquals(listOf(RECONNECTING, RECONNECTING), states)
        // Handshake times are in nanoseconds. The first retry comes 1 to 2 s after the drop and
        // the second 2 to 4 s after that, so the delay grows.
        val (first, second) = listOf(server.handshakes[1] - dropped, server.handshakes[2] - server.handshakes[1]).map { it / 1_000_000 }
        assertTrue("waited $first ms, then $second ms", first in 1000..1999 && second in 2000..3999)
        vm.signalingClient.disconnect()
        // disconnect sets DISCONNECTED at once, with no await.
        assertEquals(DISCONNECTED, vm.signalingClient.connectionState.value)
    }

    @Test
    fun everyReconnectInARowReachesConnected() {
        val vm = connected()
        // Sixty fast reconnects in a row must each reach CONNECTED again.
        repeat(60) { i ->
            vm.signalingClient.fastReconnectOnNetworkChange()
            await("reconnect $i") { vm.signalingClient.connectionState.value == CONNECTED }
        }
    }

    @Test
    fun connectAgainClosesTheOldSocketAndDisconnectWhileLoadingOpensNone() {
        val vm = connected()
        vm.signalingClient.connect()
        // A second connect makes a new handshake, but the server still holds one phone, so the old
        // socket was closed.
        await("replaced") { server.handshakes.size == 2 && server.phones.size == 1 && vm.now.signalingState == CONNECTED }
        // Twenty connects, each cancelled by a disconnect. After a pause no socket is left open
        // and the state is DISCONNECTED.
        repeat(20) { vm.signalingClient.connect(); vm.signalingClient.disconnect() }
        Thread.sleep(300)
        await("no socket left") { server.phones.isEmpty() && vm.signalingClient.connectionState.value == DISCONNECTED }
    }

    @Test
    fun unauthorizedHandshakeSignsInAgainOrReportsTheExpiredSession() {
        val fresh = server.issueAccessToken(user)
        val store = store(token = "stale")
        // The stale token is refused, and during that handshake the store gets a fresh session,
        // which the next attempt uses.
        server.onHandshake = { if (it == "stale") store.saveSession(store.loadSession()!!.run { AuthSession(fresh, refreshToken, googleSub, email, displayName, stunUrls) }) }
        val vm = launch()
        await("connected") { vm.now.signalingState == CONNECTED }
        assertEquals(2, server.handshakes.size)
        // The retry with the fresh token follows within one second of the refused handshake.
        assertTrue(server.handshakes[1] - server.handshakes[0] < 1_000_000_000)

        // Now the stored session vanishes at the next handshake and the fresh token is revoked.
        // After the drop the app reports the expired session and disconnects, and the handshake
        // count stays at three.
        server.onHandshake = { store.clearSession() }
        server.revokeAccessToken(fresh)
        server.dropConnections()
        await("expired") { vm.now.message == "AUTH_TOKEN_EXPIRED: Session expired; please sign in with Google again." }
        await("disconnected") { vm.now.signalingState == DISCONNECTED }
        assertEquals(3, server.handshakes.size)
    }

    @Test
    fun sourcesListAndUpdatesLandInTheState() {
        val office = server.addSource("VIG-AB12", "Office", networkMode = "lan_only", codecs = listOf("OPUS"))
        val vm = connected()
        await("sources list") { vm.now.onlineSources.isNotEmpty() }
        (vm.now.onlineSources.single() as OnlineSourceSummary).run {
            // The summary carries the source's uuid, code, label, network mode and codec list as
            // the server sent them.
            assertEquals(listOf<Any>(office.uuid, "VIG-AB12", "Office", "lan_only", listOf("OPUS")), listOf(source_uuid, channel_code, source_label, network_mode, capabilities.codecs))
        }
        server.addSource("VIG-CD34", "Studio B")
        await("update") { vm.now.onlineSources.size == 2 }
        server.removeSource(office.uuid)
        // Removal drops the first source, leaving only the later one.
        await("removal") { vm.now.onlineSources.map { (it as OnlineSourceSummary).source_label } == listOf("Studio B") }
    }

    @Test
    fun pairAcceptMovesToTheStudioAndRejectsShowTheirMessage() {
        val office = server.addSource("VIG-AB12", "Office", networkMode = "lan_only", codecs = listOf("H264_MAIN"), allowRemoteTakeover = true)
        server.addSource("VIG-CD34", "Studio B")
        val vm = connected()
        await("sources") { vm.now.onlineSources.size == 2 }
        // The lowercase code goes out uppercased, as the error message shows. pairingInProgress is
        // set at once and cleared by the error.
        vm.pair("nope-00", false)
        assertTrue(vm.now.pairingInProgress)
        await("not found") { vm.now.message == "CHANNEL_NOT_FOUND: No online source has channel code NOPE-00." }
        assertFalse(vm.now.pairingInProgress)

        otherPhone("VIG-CD34", false)
        await("busy") { vm.now.onlineSources.any { (it as OnlineSourceSummary).busy } }
        // Even with force set, pairing a source another phone holds ends in the busy message
        // naming that phone.
        vm.pair("VIG-CD34", true)
        await("busy message") { vm.now.message == "Channel busy (Desk PC): Another device is streaming to this source." }

        // Discards the service intents started so far.
        startedServices()
        // Padding and lowercase are accepted.
        vm.pair(" vig-ab12 ", false)
        await("accepted") { vm.now.screen == AppScreen.STUDIO_HUD }
        vm.now.activeSession.run {
            // The active session takes its code, label and network mode from the source list, and
            // its ICE servers from the server's STUN URLs.
            assertEquals(listOf<Any?>(office.uuid, "VIG-AB12", "Office", "lan_only", true, server.stunUrls), listOf(sourceUuid, channelCode, sourceLabel, networkMode, forceRelay, iceServers))
        }
        assertEquals(listOf(false, null), listOf(vm.now.pairingInProgress, vm.now.message))
        // Exactly one start intent, whose status text names the source label.
        startedServices().single { it.action == "com.pelvario.cam.action.START_STREAM" }.run {
            assertEquals("Connecting to Office...", getStringExtra("status_text"))
        }
        assertEquals("lan_only", vm.streamSession.networkMode)
        await("live") { vm.now.phase == ConnectionPhase.LIVE }
        // Going live sends one status update naming the source.
        assertEquals(listOf("Live on Office"), startedServices().filter { it.action == "com.pelvario.cam.action.UPDATE_STATUS" }.map { it.getStringExtra("status_text") })

        // A source missing from the list: the fallbacks.
        server.sendToPhones("""{"type":"pair_accept","payload":{"session_id":"s2","source_uuid":"gone","device_id":"d"}}""")
        // A pair_accept for a source missing from the list still replaces the session. The code
        // stays VIG-AB12, and the label, network mode and relay flag take fallback values.
        await("fallbacks") { vm.now.activeSession.sessionId == "s2" }
        vm.now.activeSession.run { assertEquals(listOf<Any>("VIG-AB12", "Studio Source", "auto", false), listOf(channelCode, sourceLabel, networkMode, forceRelay)) }
    }

    /**
     * Reads the peer connection's private remote candidate list by reflection and returns each
     * candidate's type, the word after typ in its SDP line.
     */
    @Suppress("UNCHECKED_CAST")
    private fun PeerConnection.candidateTypes() = (PeerConnection::class.java.getDeclaredField("remoteCandidates").apply { isAccessible = true }.get(this) as List<IceCandidate>)
        .map { it.sdp.substringAfter(" typ ").substringBefore(" ") }

    /**
     * Pairs with force off and waits until the studio HUD shows and the phase is LIVE.
     */
    private fun paired(vm: AppViewModel, code: String) {
        vm.pair(code, false)
        await("live") { vm.now.screen == AppScreen.STUDIO_HUD && vm.now.phase == ConnectionPhase.LIVE }
    }

    /** Signaling connected, then paired and live with the source of [code]. */
    private fun liveOn(code: String) = connected().also { vm ->
        await("sources") { vm.now.onlineSources.isNotEmpty() }
        paired(vm, code)
    }

    @Test
    fun remoteEventsOfTheActiveSessionReachThePeerOrEndTheStream() {
        val office = server.addSource("VIG-AB12", "Office", networkMode = "lan_only", allowRemoteTakeover = true)
        val vm = liveOn("VIG-AB12")
        val sessionId = vm.now.activeSession.sessionId
        // Waits for the receiver's answer before candidates are inspected.
        await("answer") { vm.streamSession.peerConnection?.remoteDescription != null }
        val pc = vm.streamSession.peerConnection
        // Sends an offer for a session id the server doesn't know and waits for its error.
        fun exchange(stale: String) {
            // The error for a stale session comes after the answer and candidates sent before it.
            vm.signalingClient.sendSdpOffer(stale, office.uuid, "v=0", false, false)
            await("error") { vm.now.message == "SESSION_NOT_FOUND: No active session $stale." }
        }
        exchange("stale-1")
        // In lan_only mode the answer uses setup:active and only host candidates arrive.
        assertTrue(pc.remoteDescription.description.contains("a=setup:active"))
        assertEquals(listOf("host"), pc.candidateTypes())
        // Switches the stream to internet_only before the next offer.
        vm.streamSession.networkMode = "internet_only"
        // Other sources' events are ignored.
        listOf("""{"type":"channel_regenerated","payload":{"source_uuid":"other","channel_code":"X"}}""", """{"type":"unpair","payload":{"source_uuid":"other"}}""",
            """{"type":"session_evicted","payload":{"source_uuid":"other"}}""").forEach(server::sendToPhones)
        // The receiver's last offer is sent again for the real session; afterwards only srflx
        // candidates are listed.
        vm.signalingClient.sendSdpOffer(sessionId, office.uuid, office.receiver.offers.last(), true, false)
        exchange("stale-2")
        assertEquals(listOf("srflx"), pc.candidateTypes())
        // The events for other sources left the active session unchanged.
        assertEquals(sessionId, vm.now.activeSession.sessionId)

        val code = server.regenerateChannel(office.uuid)
        // Regenerating the code ends the session and returns the user to pairing, with the new
        // code in the message.
        await("regenerated") { vm.now.message == "Channel code regenerated ($code). Please pair again." }
        assertEquals(listOf(AppScreen.PAIRING, null), listOf(vm.now.screen, vm.now.activeSession))
        paired(vm, code)
        // A forced pair from the other phone evicts this one, and the message names the phone that
        // took over.
        otherPhone(code, true)
        await("evicted") { vm.now.message == "Session taken over by Desk PC." }
        assertNull(vm.now.activeSession)
        // The receiver unpairs the source, after which pairing again succeeds.
        server.receiverUnpair(office.uuid, null)
        paired(vm, code)
        // Unpairing while live returns to pairing with a disconnect message.
        server.receiverUnpair(office.uuid, null)
        await("unpaired") { vm.now.message == "Disconnected from studio receiver." }
        assertEquals(AppScreen.PAIRING, vm.now.screen)
    }

    @Test
    fun stopRunExclusiveAndShutdown() {
        val office = server.addSource("VIG-AB12", "Office")
        val vm = liveOn("VIG-AB12")
        startedServices()
        // stopStream(false) unpairs with reason user_stopped and stops the service but stays on
        // the HUD. stopStream(true) also returns to pairing and clears the session, with no await.
        vm.stopStream(false)
        await("unpair") { office.receiver.unpairReasons == listOf("user_stopped") }
        assertEquals(listOf(AppScreen.STUDIO_HUD, false), listOf(vm.now.screen, vm.now.streamActive))
        assertEquals(listOf("com.pelvario.cam.action.STOP_STREAM"), startedServices().map { it.action })
        vm.stopStream(true)
        assertEquals(listOf(AppScreen.PAIRING, null), listOf(vm.now.screen, vm.now.activeSession))

        val forever: suspend () -> Unit = { delay(60_000) }
        var ran = false
        val quick: suspend () -> Unit = { ran = true }
        @Suppress("UNCHECKED_CAST")
        fun action(body: suspend () -> Unit): (Any?) -> Any? = { (body as (Continuation<Unit>) -> Any?)(it as Continuation<Unit>) }
        // The first action suspends for a minute, so it is still active after idling.
        vm.runExclusive(action(forever))
        val first = vm.exclusiveJob
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isActive)
        // A second action cancels the first, runs, and clears exclusiveJob when done.
        vm.runExclusive(action(quick))
        await("second action") { ran && vm.exclusiveJob == null }
        assertTrue(first.isCancelled)

        // Finishing the activity disconnects signaling, unregisters the network callback and stops
        // the service.
        finish()
        assertEquals(DISCONNECTED, vm.signalingClient.connectionState.value)
        assertEquals(0, callbacks.size)
        assertTrue(startedServices().any { it.action == "com.pelvario.cam.action.STOP_STREAM" })
    }

    @Test
    fun signInFromTheMenuKeepsTheSessionAndConnectsSignOutForgetsIt() {
        store(session = false)
        // Sign-in reads the server URL from this property and gets a fixed Google credential from
        // the chooser; both are reset in finally.
        System.setProperty("SERVER_BASE_URL", server.url)
        CredentialManager.accountChooser = { GoogleIdTokenCredential("google-id-token") }
        try {
            val vm = launch()
            val activity = shadowOf(activity!!.get())
            // Idles so the menu is prepared, checks the first item's title, then clicks it.
            fun pick(title: String) = shadowOf(Looper.getMainLooper()).idle().also { assertEquals(title, activity.optionsMenu.getItem(0).title.toString()) }.also { activity.clickMenuItem(0) }
            pick("Sign in")
            // The server doesn't know the id token yet, so sign-in fails with the server's error
            // and signingIn clears.
            await("refused") { vm.now.message == "invalid_id_token" }
            assertFalse(vm.now.signingIn)
            server.registerGoogleAccount("google-id-token", user)
            pick("Sign in")
            await("connected") { vm.now.signalingState == CONNECTED && !vm.now.signingIn }
            // The session used for signaling is the one now persisted.
            assertEquals(vm.now.session.accessToken, SecureAuthStore(app).loadSession()!!.accessToken)
            pick("Sign out")
            // Signing out clears the stored session, disconnects, and logs the user out on the
            // server.
            await("signed out") { vm.now.session == null && vm.now.signalingState == DISCONNECTED }
            assertNull(SecureAuthStore(app).loadSession())
            assertEquals(listOf(user), server.loggedOut)
            shadowOf(Looper.getMainLooper()).idle() // the menu is prepared again on the main thread
            assertEquals("Sign in", activity.optionsMenu.getItem(0).title.toString())
        } finally {
            CredentialManager.accountChooser = null
            System.clearProperty("SERVER_BASE_URL")
        }
    }

    @Test
    fun theNotificationsStopActionEndsTheStream() {
        val office = server.addSource("VIG-AB12", "Office")
        val vm = liveOn("VIG-AB12")
        // Starts the service with the app's first start intent, then sends its notification's stop
        // action.
        val service = Robolectric.buildService(CameraStreamForegroundService::class.java, startedServices().first()).create().startCommand(0, 1).get()
        shadowOf(service).lastForegroundNotification.actions.single().actionIntent.send()
        await("stopped") { vm.now.screen == AppScreen.PAIRING && office.receiver.unpairReasons == listOf("user_stopped") }
        // Stopping releases the capturer and returns the phase to IDLE.
        assertEquals(listOf(null, ConnectionPhase.IDLE), listOf(vm.streamSession.capturer, vm.now.phase))
        assertTrue(startedServices().any { it.action == "com.pelvario.cam.action.STOP_STREAM" })
    }

    @Test
    fun telemetryComesBackFromTheReceiverOverTheControlChannel() {
        // The receiver delays each pong by 30 ms, so the measured round trip is at least 30 ms.
        server.addSource("VIG-AB12", "Office").receiver.pongDelayMs = 30
        val vm = liveOn("VIG-AB12")
        await("telemetry") { vm.now.telemetry.rttMs >= 30 && vm.now.telemetry.pathLabel == "Standard ICE" }
        // The estimated latency is exactly half the round trip.
        assertEquals(vm.now.telemetry.rttMs / 2, vm.now.telemetry.estimatedLatencyMs, 0.0)
    }

    @Test
    fun pairingWithABondedSourceLocksVBond() {
        // A source with vbond set: pairing with it shows a USB ADB path and switches the bond
        // client to VBond.
        server.addSource("VIG-CD34", "Studio B", vbond = true)
        val vm = liveOn("VIG-CD34")
        await("bonded") { "USB ADB" in vm.now.vBondStatus.activePathLabels }
        assertTrue(vm.streamSession.bondClient.isUsingVbond)
    }

    @Test
    fun networkHandoverWhileLiveReconnectsSignalingOnceAndComesBackLive() {
        val office = server.addSource("VIG-AB12", "Office")
        val vm = liveOn("VIG-AB12")
        callbacks.single().run {
            // Two networks appear back to back, and no handshake follows at once.
            onAvailable(ShadowNetwork.newInstance(41))
            onAvailable(ShadowNetwork.newInstance(42))
        }
        assertEquals(1, server.handshakes.size)
        // Idling 120 ms of looper time lets the delayed reconnect run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120))
        // The ICE restart offer goes out on the new connection and is answered there.
        await("live again") { office.receiver.offers.size == 2 && vm.streamSession.connectionState.value == ConnectionPhase.LIVE }
        // Signaling and the stream both come back with no error message.
        await("connected") { vm.now.signalingState == CONNECTED && vm.now.phase == ConnectionPhase.LIVE }
        assertNull(vm.now.message)
        Thread.sleep(300)
        // After a further pause there is still only one new handshake, so the two network events
        // led to a single reconnect.
        assertEquals(2, server.handshakes.size)
    }
}
