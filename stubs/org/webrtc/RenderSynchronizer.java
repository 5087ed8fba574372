// Stand-in for WebRTC's org.webrtc.RenderSynchronizer: it counts the display frames it is handed
// and keeps the last frame time.
package org.webrtc;

public class RenderSynchronizer {
    public volatile long lastFrameTimeNanos;
    public volatile int frames;

    /** The frame callback's entry. */
    public void onFrame(long frameTimeNanos) {
        lastFrameTimeNanos = frameTimeNanos;
        frames++;
    }
}
