// Stand-in for WebRTC's org.webrtc.VideoFrame: a picture buffer with its rotation and capture time.
package org.webrtc;

public class VideoFrame {
    /**
     * A plain class with width and height; in WebRTC, Buffer is an interface.
     */
    public static class Buffer {
        public final int width;
        public final int height;

        public Buffer(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return this.buffer;
    }

    public int getRotation() {
        return this.rotation;
    }

    public long getTimestampNs() {
        return this.timestampNs;
    }
}
