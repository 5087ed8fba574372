package unnamed

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * The audio pipeline's coroutine (a suspend lambda: no continuation yet, merged kind 26): the levels
 * GainAudioProcessing publishes go to the session's audio-level state, and a capture that stopped
 * delivering audio for a second reads as silence.
 */
class AudioPipelineCoroutine(
    private val pipeline: AudioPipeline,
    private val session: StreamSession,
    continuation: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = pipeline.state
        scope.launch { state.levels.collect { session.audioLevelState.value = it } }
        while (true) {
            delay(250)
            val last = state.lastProcessedAt.get()
            if (last != 0L && SystemClock.elapsedRealtime() - last > 1000) {
                state.publishLevels(AudioLevels(-96f, -96f, 0f), true)
            }
        }
    }
}
