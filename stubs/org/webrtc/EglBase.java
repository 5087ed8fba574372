// Stand-in for WebRTC's org.webrtc.EglBase: no GL here, only the shared-context handle.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return this.context;
    }

    public void release() {
    }
}
