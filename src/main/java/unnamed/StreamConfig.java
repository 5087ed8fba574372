package unnamed;

/** The video settings: capture size and rate, encoder bitrate, and whether the front camera's preview is mirrored. */
public class StreamConfig {
    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitrateKbps;
    public final boolean mirror;

    public StreamConfig(int width, int height, int frameRate, int bitrateKbps, boolean mirror) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrateKbps = bitrateKbps;
        this.mirror = mirror;
    }

    public StreamConfig() {
        this(1920, 1080, 30, 8000, true);
    }
}
