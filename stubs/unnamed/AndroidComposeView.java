package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

// Stands in for the UI toolkit's host view (AndroidComposeView): key events, hosted Android views,
// layout direction and placement scope.
public class AndroidComposeView extends View {
    private final AndroidViewsHandler androidViewsHandler;
    private final PlacementScope placementScope = new PlacementScope();

    public AndroidComposeView(Context context) {
        super(context);
        androidViewsHandler = new AndroidViewsHandler(context);
    }

    public static Boolean b(AndroidComposeView view, KeyEvent event) {
        return view.dispatchKeyEvent(event);
    }

    public AndroidViewsHandler getAndroidViewsHandler$ui_release() {
        return androidViewsHandler;
    }

    public Object getLayoutDirection_2() {
        return getLayoutDirection();
    }

    public PlacementScope getPlacementScope() {
        return placementScope;
    }
}
