/*
 * Robolectric tests that drive StreamSession through start, answer, failure reports, reconnect,
 * telemetry, a bridged bond link, settings changes, teardown and release, with two fake cameras.
 * Every message the session sends goes through SessionHolder's callback into the sent queue, and
 * next pulls from it. start repeats the view model's start steps and returns the first offer.
 * answer applies a remote answer and candidate to the session's PeerConnection and waits for LIVE.
 * Each session made is tracked, so the @After step releases every one of them.
 */
package unnamed

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Range
import com.pelvario.cam.network.VBondProtocol
import com.pelvario.cam.signaling.BondConfig
import com.pelvario.cam.signaling.BondEndpoint
import com.pelvario.cam.signaling.CustomTurnConfig
import com.pelvario.cam.signaling.IceCandidatePayload
import com.pelvario.cam.signaling.LatencyTelemetry
import com.pelvario.cam.signaling.SdpPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.RtpParameters
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The stream driven the way AppViewModel.startStream, SignalingEventHandler and stopStream drive it. */
@RunWith(RobolectricTestRunner::class)
class StreamSessionTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A blocking queue, because messages arrive from the session's own threads and next waits on
     * them with a timeout.
     */
    private val sent = LinkedBlockingQueue<Any>()
    private val sessions = ArrayList<StreamSession>()

    @Before
    fun cameras() {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Camera "0" faces back and "1" faces front. Both report sensor orientation 90 and target
        // ranges of 15 to 30 and 30 to 30 fps.
        for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT)) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
            shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
            shadowOf(manager).addCamera(id, characteristics)
        }
    }

    @After
    fun release() = sessions.forEach { it.releaseAll() }

    /**
     * Each message the session sends lands in the sent queue.
     */
    private fun newSession() = StreamSession(context, SessionHolder({ it: Any? -> sent.add(it) }, 0)).also { sessions.add(it) }

    /**
     * Polls every 10 ms and fails once the deadline has passed.
     */
    private fun waitFor(millis: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /**
     * Messages of other types are thrown away, not put back. A wait for an SdpPayload therefore
     * also drops any candidates sent before it, so the order of next calls matters.
     */
    private inline fun <reified T> next(): T {
        while (true) {
            val message = sent.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("nothing sent")
            if (message is T) return message
        }
    }

    /** What AppViewModel.startStream does with the settings and the accepted pairing. */
    private fun start(session: StreamSession, h264Main: Boolean = false, turn: CustomTurnConfig? = null, bond: BondConfig? = BondConfig(0, "00")): SdpPayload {
        session.configure(StreamConfig(1280, 720, 30, 6000, true), AudioMode.CAMCORDER, 6f, true)
        // tearDown leaves the session in PREVIEW_ONLY, so the state flags are reset only after it,
        // ending with CONNECTING.
        session.tearDown()
        session.errorState.value = null
        session.connectionState.value = ConnectionPhase.CONNECTING
        session.sessionId = "s1"
        session.forceRelay = h264Main
        session.usesCustomTurn = turn != null
        session.fallbackAttempted = false
        session.iceRestartAttempted = false
        // OfferTask carries the bond, STUN list, TURN config and session id. It runs as a suspend
        // block in the session's scope and is kept as offerJob, which is why it is cast to the
        // block type.
        val task: Any = OfferTask(bond, session, listOf("stun:127.0.0.1:3478"), turn, "s1", null, 7)
        @Suppress("UNCHECKED_CAST")
        session.offerJob = session.scope.launch(block = task as suspend CoroutineScope.() -> Unit)
        // The first offer sent is returned; anything sent before it is discarded.
        return next()
    }

    /** The receiver's answer and candidate, applied as SignalingEventHandler applies them. */
    private fun answer(session: StreamSession, offer: SdpPayload) {
        val peerConnection = session.peerConnection!!
        // The answer is the offer with DTLS setup switched from actpass to active and direction
        // from sendonly to recvonly. A loopback host candidate stands in for the receiver's
        // candidate.
        peerConnection.setRemoteDescription(SessionHolder(session, 19), SessionDescription(SessionDescription.Type.ANSWER, offer.sdp.replace("actpass", "active").replace("sendonly", "recvonly")))
        assertTrue(peerConnection.addIceCandidate(IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host")))
        waitFor { session.connectionState.value == ConnectionPhase.LIVE }
    }

    @Test
    fun startConfiguresCaptureAndSendsTheMungedOffer() {
        val session = newSession()
        val offer = start(session)
        // frontFacing was never set, so the back camera "0" is opened, at the configured 30 fps.
        assertEquals("0", session.cameraInfo.cameraId)
        assertEquals(30, session.frameRateState.value)
        assertEquals(false, session.frontFacingState.value)
        assertEquals("s1", offer.session_id)
        assertEquals(false, offer.ice_restart)
        assertEquals(false, offer.use_vbond)
        val lines = offer.sdp.split("\r\n")
        // The Opus fmtp line is replaced by a fixed set of parameters.
        assertTrue(lines.contains("a=fmtp:111 minptime=10;useinbandfec=1;usedtx=0;maxaveragebitrate=128000"))
        // Baseline H264 (98) before High (99) when the source does not list H264_MAIN, then VP8 and VP9.
        assertTrue(lines.contains("m=video 9 UDP/TLS/RTP/SAVPF 98 99 96 97"))
        // A host candidate follows the offer and sets hasLocalCandidates.
        val candidate = next<IceCandidatePayload>()
        assertTrue(candidate.candidate.contains(" typ host"))
        assertTrue(session.hasLocalCandidates)

        // H264_MAIN source: High/Main first; mixed line endings come out CRLF; other Opus parameters dropped.
        session.forceRelay = true
        // The input mixes \n and \r\n, has a double space in the m=video line and carries a stereo
        // Opus parameter. The output is all CRLF with single spaces, the Opus line is replaced,
        // and the video order becomes 98 97 96: Main profile 4d, then Baseline 42e01f, then VP8.
        val offered = "v=0\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\na=fmtp:111 stereo=1\n" +
            "m=video 9  UDP/TLS/RTP/SAVPF 96 97 98\na=rtpmap:96 VP8/90000\na=rtpmap:97 H264/90000\na=fmtp:97 profile-level-id=42e01f\n" +
            "a=rtpmap:98 H264/90000\na=fmtp:98 packetization-mode=1;profile-level-id=4d001f"
        // The observer built with true sends its offer marked as an ICE restart.
        SdpOfferObserver(session, session.peerConnection, true).onCreateSuccess(SessionDescription(SessionDescription.Type.OFFER, offered))
        val munged = next<SdpPayload>()
        assertEquals(true, munged.ice_restart)
        assertEquals("v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\n" +
            "a=fmtp:111 minptime=10;useinbandfec=1;usedtx=0;maxaveragebitrate=128000\r\nm=video 9 UDP/TLS/RTP/SAVPF 98 97 96\r\n" +
            "a=rtpmap:96 VP8/90000\r\na=rtpmap:97 H264/90000\r\na=fmtp:97 profile-level-id=42e01f\r\n" +
            "a=rtpmap:98 H264/90000\r\na=fmtp:98 packetization-mode=1;profile-level-id=4d001f", munged.sdp)
        // A failed offer creation, even with a null message, is reported as
        // SDP_OFFER_CREATE_FAILED.
        SdpOfferObserver(session, session.peerConnection, false).onCreateFailure(null)
        assertEquals("SDP_OFFER_CREATE_FAILED", (session.errorState.value as ErrorReport).code)
    }

    @Test
    fun answerTakesTheStreamLiveWithTheSenderLimits() {
        val session = newSession()
        val offer = start(session)
        // Applying the session's own offer as the remote description is refused and reported as
        // SDP_ANSWER_REJECTED. The real answer after it still goes live and clears that error.
        session.peerConnection.setRemoteDescription(SessionHolder(session, 19), SessionDescription(SessionDescription.Type.OFFER, offer.sdp))
        waitFor { (session.errorState.value as ErrorReport?)?.code == "SDP_ANSWER_REJECTED" }
        answer(session, offer)
        assertNull(session.errorState.value)
        val encoding = session.videoSender.parameters.encodings[0]
        // The configured 6000 kbps becomes 6,000,000 bps. The minimum is a quarter of it,
        // 1,500,000, and the peer connection cap is five times it, 30,000,000.
        assertEquals(6_000_000, encoding.maxBitrateBps)
        assertEquals(1_500_000, encoding.minBitrateBps)
        assertEquals(30, encoding.maxFramerate)
        assertEquals(RtpParameters.DegradationPreference.MAINTAIN_FRAMERATE, session.videoSender.parameters.degradationPreference)
        assertEquals(30_000_000, session.peerConnection.maxBitrateBps)
    }

    @Test
    fun noConnectionFailsWithTheFittingReportAndReconnectRestartsIce() {
        // This session is started but never answered. It is checked only at the end, after its own
        // timeout has passed.
        val waiting = newSession()
        start(waiting)
        val session = newSession()
        // The setups build on each other, so the order decides each code. lan_only gives
        // LAN_UNREACHABLE, and auto with unauthenticated custom TURN gives TURN_AUTH_FAILED.
        // Authenticated TURN without local candidates gives NO_ICE_CANDIDATES, and with candidates
        // the result is ICE_TIMEOUT_SYMMETRIC_NAT.
        for ((setup, code) in listOf<Pair<() -> Unit, String>>(
            { session.networkMode = "lan_only" } to "LAN_UNREACHABLE",
            { session.networkMode = "auto"; session.usesCustomTurn = true } to "TURN_AUTH_FAILED",
            { session.turnAuthenticated = true } to "NO_ICE_CANDIDATES",
            { session.hasLocalCandidates = true } to "ICE_TIMEOUT_SYMMETRIC_NAT",
        )) {
            setup()
            StreamSession.publishFailure(session)
            assertEquals(code, (session.errorState.value as ErrorReport).code)
            assertEquals(ConnectionPhase.FAILED, session.connectionState.value)
        }

        val offer = start(session)
        answer(session, offer)
        // reconnect moves to RECONNECTING and sends an ICE restart offer with new ICE credentials,
        // checked by the changed ice-ufrag line.
        session.reconnect()
        assertEquals(ConnectionPhase.RECONNECTING, session.connectionState.value)
        val restart = next<SdpPayload>()
        assertEquals(true, restart.ice_restart)
        assertNotEquals(Regex("a=ice-ufrag:(.*)").find(offer.sdp)!!.value, Regex("a=ice-ufrag:(.*)").find(restart.sdp)!!.value)
        answer(session, restart)
        // A failed connection gets one ICE restart of its own, then the failure report.
        val observer = SessionHolder(session, 20)
        observer.onIceConnectionChange(PeerConnection.IceConnectionState.FAILED)
        assertEquals(true, next<SdpPayload>().ice_restart)
        observer.onIceConnectionChange(PeerConnection.IceConnectionState.FAILED)
        assertEquals(ConnectionPhase.FAILED, session.connectionState.value)

        // Up to 12 seconds for the unanswered session to time out on its own.
        waitFor(12_000) { waiting.connectionState.value == ConnectionPhase.FAILED }
        assertEquals("ICE_TIMEOUT_SYMMETRIC_NAT", (waiting.errorState.value as ErrorReport).code)
    }

    @Test
    fun telemetryPingsAndPublishesLatencyFramesAndPath() {
        val session = newSession()
        answer(session, start(session))
        val channel = session.dataChannel
        // The first ping arrives on the data channel within 3 seconds with seq 1 and the send time
        // in ms.
        val ping = String(channel.sent.poll(3, TimeUnit.SECONDS)!!.data.array())
        val sendMs = Regex("\"t_send_ms\":(\\d+)").find(ping)!!.groupValues[1].toLong()
        assertTrue(ping.startsWith("{\"type\":\"ctrl_ping\",\"seq\":1,"))
        // Waiting 40 ms before the pong makes the measured round trip at least 40 ms.
        Thread.sleep(40)
        // A payload that is not JSON is ignored. The pong echoes seq and t_send_ms with a jitter
        // figure, and its extra field x is ignored.
        channel.receive(DataChannel.Buffer(ByteBuffer.wrap("not json".toByteArray()), false))
        channel.receive(DataChannel.Buffer(ByteBuffer.wrap("{\"type\":\"ctrl_pong\",\"seq\":1,\"t_send_ms\":$sendMs,\"receiver_jitter_buffer_ms\":12.5,\"x\":1}".toByteArray()), false))
        waitFor { (session.telemetryState.value as LatencyTelemetry).rttMs >= 40 }
        waitFor { (session.telemetryState.value as LatencyTelemetry).actualFps > 0 }
        val telemetry = session.telemetryState.value as LatencyTelemetry
        assertEquals(12.5, telemetry.receiverJitterBufferMs, 0.0)
        // Estimated latency is half the round trip plus the receiver's jitter buffer. A 40 ms
        // round trip gives 20 + 12.5 = 32.5.
        assertEquals(telemetry.rttMs / 2 + 12.5, telemetry.estimatedLatencyMs, 0.0)
        // Measured frame rate may run slightly above the configured 30 but not above 33.
        assertTrue(telemetry.actualFps <= 33)
        assertEquals(6000, telemetry.bitrateKbps)
        // The default bond has no endpoints, so the path is labelled as plain ICE.
        assertEquals("Standard ICE", telemetry.pathLabel)
    }

    @Test
    fun vBondLockBridgesWebRtcThroughTheBridgePort() {
        // The receiver's ADB tunnel end: it answers the hello with the session's token.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            val socket = server.accept()
            val input = DataInputStream(socket.getInputStream())
            // The hello is read with its 2-byte length prefix. The ack reuses the hello's header
            // with the type changed and sends bytes 16 to 32 of the hello back as its payload.
            val hello = ByteArray(input.readUnsignedShort()).also { input.readFully(it) }
            val header = VBondProtocol.decodeHeader(hello)!!.copy(pktType = VBondProtocol.PKT_HELLO_ACK)
            socket.getOutputStream().write(VBondProtocol.encodeTcpFrame(VBondProtocol.buildPacket(header, hello.copyOfRange(16, 32))))
        }
        val session = newSession()
        // An endpoint on the loopback server port makes the offer ask for the bond link.
        val offer = start(session, bond = BondConfig(7, "00112233445566778899aabbccddeeff", listOf(BondEndpoint("usb_adb_tcp", "127.0.0.1", server.localPort))))
        assertEquals(true, offer.use_vbond)
        // No candidate from the receiver: the bridge's own candidate connects once the answer is in.
        session.peerConnection.setRemoteDescription(SessionHolder(session, 19), SessionDescription(SessionDescription.Type.ANSWER, offer.sdp.replace("actpass", "active")))
        waitFor { session.connectionState.value == ConnectionPhase.LIVE }
        server.close()
    }

    @Test
    fun settingsReachCaptureGainAndMirror() {
        val session = newSession()
        // Set before start, so camera "1" is opened.
        session.frontFacing = true
        start(session)
        assertEquals("1", session.cameraInfo.cameraId)
        assertEquals(true, session.frontFacingState.value)
        val preview = SurfaceViewRenderer(context)
        session.previewView = preview
        // The last StreamConfig flag drives the preview's mirroring, and the new 24 fps reaches
        // the frame-rate state.
        session.updateFormat(StreamConfig(1280, 720, 24, 4000, true))
        assertTrue(preview.mirror)
        assertEquals(24, session.frameRateState.value)
        session.updateFormat(StreamConfig(1280, 720, 24, 4000, false))
        assertFalse(preview.mirror)
        // A requested gain of 30 ends up as 24 dB. Passing false as the last argument makes the
        // audio processing skip its capture post-processing.
        session.configure(StreamConfig(1280, 720, 24, 4000, false), AudioMode.CAMCORDER, 30f, false)
        assertEquals(24f, session.audioPipeline.gainConfig.gainDb)
        assertTrue(session.audioPipeline.audioProcessingFactory.bypassCapturePost)
    }

    @Test
    fun stopTearsDownToPreviewAndReleaseAllToIdle() {
        val session = newSession()
        answer(session, start(session))
        val channel = session.dataChannel
        val telemetry = session.telemetryJob
        // tearDown returns to PREVIEW_ONLY, drops the peer connection, closes the data channel,
        // cancels telemetry and resets it to defaults.
        session.tearDown()
        assertEquals(ConnectionPhase.PREVIEW_ONLY, session.connectionState.value)
        assertNull(session.peerConnection)
        assertEquals(DataChannel.State.CLOSED, channel.state())
        assertTrue(telemetry.isCancelled)
        assertEquals(LatencyTelemetry(), session.telemetryState.value)
        val pipeline = session.audioPipeline
        // releaseAll goes further, down to IDLE: capturer and factory are dropped and the audio
        // processing is destroyed.
        session.releaseAll()
        assertEquals(ConnectionPhase.IDLE, session.connectionState.value)
        assertNull(session.capturer)
        assertNull(session.factory)
        assertTrue(pipeline.audioProcessingFactory.destroyed)
        // The view model keeps the session: the next pairing streams again.
        answer(session, start(session))
    }
}
