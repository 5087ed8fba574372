package unnamed

import com.pelvario.cam.signaling.SignalingConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * After a network handover (HandoverListener kind 3, a suspend lambda launched in the view model's
 * scope): the running stream's ICE restart waits until signaling is connected again, since its
 * offer would be dropped while signaling has no socket.
 */
class HandoverRestart(private val viewModel: AppViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.signalingClient.connectionState.first { it == SignalingConnectionState.CONNECTED }
        viewModel.streamSession.reconnect()
    }
}
