package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Stand-in for the compat window insets' implementation base: the compat host and the platform insets. */
public abstract class WindowInsetsImpl {
    public final CompatWindowInsets host;
    public final WindowInsets platformInsets;

    public WindowInsetsImpl(CompatWindowInsets host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    public abstract void onRootViewChanged(View rootView);

    public abstract InsetsCompat getInsets(int type);

    public abstract InsetsCompat getInsetsIgnoringVisibility(int type);

    public abstract boolean isVisible(int type);
}
