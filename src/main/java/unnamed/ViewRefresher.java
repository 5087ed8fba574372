/*
 * Stateless singleton whose refreshView passes the view to ViewSupport.updateView.
 */
package unnamed;

import android.view.View;

public final class ViewRefresher {
    public static final ViewRefresher INSTANCE = new ViewRefresher();

    public void refreshView(View v, ViewTarget t) {
        ViewSupport.updateView(v);
    }
}
