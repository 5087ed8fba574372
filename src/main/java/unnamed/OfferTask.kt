package unnamed

import com.pelvario.cam.signaling.BondCandidatesPayload
import com.pelvario.cam.signaling.BondConfig
import com.pelvario.cam.signaling.CustomTurnConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.webrtc.DataChannel
import org.webrtc.PeerConnection
import kotlin.coroutines.Continuation

/**
 * The stream's start (a suspend lambda: no continuation yet, merged kind 7). Builds the peer
 * connection on the STUN list and the custom TURN relay, adds the camera and microphone tracks and
 * the control data channel, probes V-BOND with the bond config (our own bond candidates go to the
 * receiver as bond_candidates), then creates the offer. If the connection is not live ten seconds
 * later: while V-BOND was carrying it, one more offer over standard ICE; then the failure report.
 */
class OfferTask(
    private val bondConfig: BondConfig?,
    private val session: StreamSession,
    private val stunUrls: List<*>?,
    private val customTurn: CustomTurnConfig?,
    private val sessionId: String,
    continuation: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val factory = session.factory ?: return
        val servers = ArrayList<PeerConnection.IceServer>()
        stunUrls?.forEach { servers.add(PeerConnection.IceServer.builder(it.toString()).createIceServer()) }
        customTurn?.let {
            servers.add(PeerConnection.IceServer.builder(it.urls).setUsername(it.username).setPassword(it.credential).createIceServer())
        }
        val peerConnection = factory.createPeerConnection(PeerConnection.RTCConfiguration(servers), SessionHolder(session, 20))
        session.peerConnection = peerConnection
        session.videoTrack?.let { session.videoSender = peerConnection.addTrack(it, listOf(STREAM_ID)) }
        session.audioTrack?.let { peerConnection.addTrack(it, listOf(STREAM_ID)) }
        val channel = peerConnection.createDataChannel("ctrl", DataChannel.Init())
        channel.registerObserver(SessionHolder(session, 21))
        session.dataChannel = channel
        if (bondConfig != null) {
            session.bondClient.probeAndStart(bondConfig) { endpoints ->
                session.sessionHolder.invoke(BondCandidatesPayload(sessionId, "", endpoints))
            }
        }
        session.createOffer(false)
        delay(CONNECT_TIMEOUT_MS)
        if (session.connectionState.value == ConnectionPhase.LIVE) return
        if (session.bondClient.isUsingVbond && !session.fallbackAttempted) {
            session.fallbackAttempted = true
            session.bondClient.stop()
            session.createOffer(true)
            delay(CONNECT_TIMEOUT_MS)
            if (session.connectionState.value == ConnectionPhase.LIVE) return
        }
        StreamSession.publishFailure(session)
    }

    companion object {
        const val STREAM_ID = "pelvario"
        const val CONNECT_TIMEOUT_MS = 10_000L
    }
}
