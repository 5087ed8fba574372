package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.webrtc.IceCandidate
import kotlin.coroutines.Continuation

/**
 * Hands WebRTC the V-BOND bridge as the remote candidate (a suspend lambda, no continuation yet).
 * A candidate counts only once the receiver's answer is the remote description, so it waits for that.
 */
class RemotePeerCoroutine(
    private val session: StreamSession,
    private val sdpMid: String?,
    private val sdpMLineIndex: Int,
    private val candidate: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val peerConnection = session.peerConnection ?: return
            if (peerConnection.remoteDescription != null) {
                peerConnection.addIceCandidate(IceCandidate(sdpMid ?: "0", sdpMLineIndex, candidate))
                return
            }
            delay(50)
        }
    }
}
