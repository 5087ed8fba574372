/*
 * Choreographer frame callback that dispatches on kind. Kinds 0 and 1 run target as a Runnable;
 * any other kind passes the frame time in nanoseconds to a RenderSynchronizer.
 */
package unnamed;

import android.view.Choreographer;

import org.webrtc.RenderSynchronizer;

public final class FrameDispatcher implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public FrameDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // target must match kind, otherwise the cast throws ClassCastException during the frame.
        switch (this.kind) {
            case 0:
                ((Runnable) this.target).run();
                return;
            case 1:
                ((Runnable) this.target).run();
                return;
            default:
                RenderSynchronizer renderSynchronizer = (RenderSynchronizer) this.target;
                renderSynchronizer.onFrame(frameTimeNanos);
                return;
        }
    }
}
