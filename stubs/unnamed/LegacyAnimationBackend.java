package unnamed;

import android.view.animation.Interpolator;

/** Stand-in for the compat insets animation before API 30: its interpolator and duration. */
public final class LegacyAnimationBackend implements AnimationBackend {
    public final Interpolator interpolator;
    public final long durationMillis;

    public LegacyAnimationBackend(Interpolator interpolator, long durationMillis) {
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }
}
