package unnamed;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** What the audio thread's GainAudioProcessing and the rest of the pipeline share. */
public final class AudioProcessingState {
    public final AtomicInteger channels = new AtomicInteger(1);
    public final AtomicBoolean muted = new AtomicBoolean(false);
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final AtomicLong lastProcessedAt = new AtomicLong(0L);
    public final GainProcessor processor = new GainProcessor();
    public final MutableStateFlow<AudioLevels> levels = StateFlowKt.MutableStateFlow(new AudioLevels(-96.0F, -96.0F, 0.0F));
    private long lastPublishedAt = Long.MIN_VALUE;

    /** Audio blocks come every 10 ms: levels go out at most every 50 ms, unless forced. */
    public final synchronized void publishLevels(AudioLevels levels, boolean force) {
        long now = SystemClock.elapsedRealtime();
        if (force || this.lastPublishedAt == Long.MIN_VALUE || now - this.lastPublishedAt >= 50L) {
            this.lastPublishedAt = now;
            this.levels.setValue(levels);
        }
    }
}
