package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Stand-in for the compat window insets: wraps the platform insets. */
public final class CompatWindowInsets {
    public final WindowInsets platformInsets;

    private CompatWindowInsets(WindowInsets platformInsets) {
        this.platformInsets = platformInsets;
    }

    public static CompatWindowInsets wrap(WindowInsets insets, View view) {
        return new CompatWindowInsets(insets);
    }
}
