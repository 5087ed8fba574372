// Stand-in for WebRTC's org.webrtc.RenderSynchronizer: it counts the display frames it is handed
// and keeps the last frame time.
package org.webrtc;

public class RenderSynchronizer {
    public volatile long lastFrameTimeNanos;
    public volatile int frames;

    /** The frame callback's entry (a short minified name in the shipped library). */
    public static void a(RenderSynchronizer synchronizer, long frameTimeNanos) {
        synchronizer.lastFrameTimeNanos = frameTimeNanos;
        synchronizer.frames++;
    }
}
