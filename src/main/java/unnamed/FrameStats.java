package unnamed;

/**
 * Paces the camera to the chosen frame rate and counts the frames passed on. A frame closer than
 * nine tenths of the frame interval to the last one passed is dropped; a capture clock going back
 * starts the pacing again. Nothing passes until the capture is set up (ready).
 */
public final class FrameStats {
    public final Object lock = new Object();
    public boolean ready;
    public long lastTimestamp = Long.MIN_VALUE;
    public long lastFrame = Long.MIN_VALUE;
    public long frameCount;
    private long frameIntervalNs = 1_000_000_000L / 30;

    public final void setFrameRate(int frameRate) {
        synchronized (this.lock) {
            this.frameIntervalNs = 1_000_000_000L / Math.max(1, frameRate);
        }
    }

    public final boolean accept(long timestampNs) {
        synchronized (this.lock) {
            if (!this.ready) {
                return false;
            }
            if (this.lastTimestamp != Long.MIN_VALUE && timestampNs < this.lastTimestamp) {
                this.lastFrame = Long.MIN_VALUE;
            }
            this.lastTimestamp = timestampNs;
            if (this.lastFrame != Long.MIN_VALUE && timestampNs - this.lastFrame < this.frameIntervalNs * 9 / 10) {
                return false;
            }
            this.lastFrame = timestampNs;
            this.frameCount++;
            return true;
        }
    }
}
