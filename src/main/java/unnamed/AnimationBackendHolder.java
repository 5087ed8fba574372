package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

public final class AnimationBackendHolder {
    public AnimationBackend backend;

    public AnimationBackendHolder(int typeMask, Interpolator interpolator, long durationMillis) {
        // API 30 and above wrap an animation from InterpolatorFactory; older levels ignore typeMask.
        if (Build.VERSION.SDK_INT >= 30) {
            this.backend = new NativeAnimationBackend(InterpolatorFactory.newAnimation(typeMask, interpolator, durationMillis));
        } else {
            this.backend = new LegacyAnimationBackend(interpolator, durationMillis);
        }
    }
}
