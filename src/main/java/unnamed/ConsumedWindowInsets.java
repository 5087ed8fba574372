/*
 * Adapts a platform WindowInsets to the compat insets API. Each query maps the compat type mask
 * through TypeMapper.toPlatform, asks the wrapped platformInsets, and wraps any rectangle with
 * InsetsCompat.from. Root-view changes are ignored.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class ConsumedWindowInsets extends WindowInsetsImpl {

    /**
     * Shared compat wrapper around the platform's already-consumed insets, built with no view.
     */
    public static final CompatWindowInsets CONSUMED_INSETS = CompatWindowInsets.wrap(WindowInsets.CONSUMED, null);

    public ConsumedWindowInsets(CompatWindowInsets compatWindowInsets, WindowInsets windowInsets) {
        super(compatWindowInsets, windowInsets);
    }

    @Override
    public final void onRootViewChanged(View rootView) {
    }

    @Override
    public InsetsCompat getInsets(int type) {
        return InsetsCompat.from(this.platformInsets.getInsets(TypeMapper.toPlatform(type)));
    }

    @Override
    public InsetsCompat getInsetsIgnoringVisibility(int type) {
        return InsetsCompat.from(this.platformInsets.getInsetsIgnoringVisibility(TypeMapper.toPlatform(type)));
    }

    @Override
    public boolean isVisible(int type) {
        return this.platformInsets.isVisible(TypeMapper.toPlatform(type));
    }
}
