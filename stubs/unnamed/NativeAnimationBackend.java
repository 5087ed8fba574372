package unnamed;

import android.view.WindowInsetsAnimation;

/** Stand-in for the compat insets animation on API 30+: the platform animation. */
public final class NativeAnimationBackend implements AnimationBackend {
    public final WindowInsetsAnimation animation;

    public NativeAnimationBackend(WindowInsetsAnimation animation) {
        this.animation = animation;
    }
}
