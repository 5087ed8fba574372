package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

public final class AnimationBackendHolder {
    public AnimationBackend backend;

    public AnimationBackendHolder(int i, Interpolator interpolator, long j) {
        // API 30 and above wrap an animation from InterpolatorFactory; older levels ignore i.
        if (Build.VERSION.SDK_INT >= 30) {
            this.backend = new NativeAnimationBackend(InterpolatorFactory.newAnimation(i, interpolator, j));
        } else {
            this.backend = new LegacyAnimationBackend(interpolator, j);
        }
    }
}
