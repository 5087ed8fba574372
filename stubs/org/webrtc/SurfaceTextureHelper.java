// Stand-in for WebRTC's org.webrtc.SurfaceTextureHelper: no GL texture here, only its life cycle.
package org.webrtc;

public class SurfaceTextureHelper {
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void dispose() {
    }
}
