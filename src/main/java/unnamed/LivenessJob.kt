package unnamed

import com.pelvario.cam.signaling.CtrlPing
import com.pelvario.cam.signaling.LatencyTelemetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import org.webrtc.DataChannel
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation

/**
 * A live stream's watchers (a suspend lambda, no continuation yet; kind picks the job):
 * 1: after an ICE restart, the failure report unless the stream is live again within ten seconds;
 * 2: telemetry, a ctrl_ping over the control channel every second (the pong is SessionHolder kind 21);
 * 3: stats, every second the frames passed on, the bitrate and the V-BOND path into the telemetry.
 */
class LivenessJob(
    private val session: StreamSession,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                delay(OfferTask.CONNECT_TIMEOUT_MS)
                if (session.connectionState.value != ConnectionPhase.LIVE) StreamSession.publishFailure(session)
            }
            2 -> while (true) {
                val channel = session.dataChannel
                if (channel != null && channel.state() == DataChannel.State.OPEN) {
                    val ping = CtrlPing(seq = session.sequence.incrementAndGet(), t_send_ms = System.currentTimeMillis())
                    val text = (session.lazyHolder.value as Json).encodeToString(CtrlPing.serializer(), ping)
                    channel.send(DataChannel.Buffer(ByteBuffer.wrap(text.toByteArray()), false))
                }
                delay(1000)
            }
            else -> {
                var frames = synchronized(session.frameStats.lock) { session.frameStats.frameCount }
                var since = System.nanoTime()
                while (true) {
                    delay(1000)
                    val now = System.nanoTime()
                    val count = synchronized(session.frameStats.lock) { session.frameStats.frameCount }
                    val fps = if (now > since) ((count - frames) * 1_000_000_000L / (now - since)).toInt() else 0
                    frames = count
                    since = now
                    val bond = session.bondClient.status.value
                    val bitrate = if (bond.isBonded) bond.totalBitrateKbps
                        else (session.videoSender?.parameters?.encodings?.firstOrNull()?.maxBitrateBps ?: 0) / 1000
                    synchronized(session.telemetryState) {
                        val current = session.telemetryState.value as LatencyTelemetry
                        session.telemetryState.value = current.copy(pathLabel = bond.badgeText, actualFps = fps, bitrateKbps = bitrate)
                    }
                }
            }
        }
    }
}
