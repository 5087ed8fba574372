// Stand-in for WebRTC's org.webrtc.SurfaceViewRenderer (a View that draws frames): it keeps the
// mirror flag and the last frame it was given.
package org.webrtc;

public class SurfaceViewRenderer implements VideoSink {
    public volatile boolean mirror;
    public volatile VideoFrame lastFrame;

    public SurfaceViewRenderer(android.content.Context context) {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        this.lastFrame = frame;
    }
}
