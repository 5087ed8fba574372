package unnamed;

import android.view.View;

/** Stand-in for the view-support helper: a refreshed view is redrawn. */
public final class ViewSupport {
    private ViewSupport() {
    }

    public static void updateView(View view) {
        view.invalidate();
    }
}
