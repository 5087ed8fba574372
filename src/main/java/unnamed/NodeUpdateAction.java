/*
 * Deferred action on a ViewHost whose mode, fixed at construction, picks one operation: request
 * relayout, re-observe reads for the host's update, save the view hierarchy state, release and
 * detach, reset, or run the update block.
 */
package unnamed;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NodeUpdateAction extends Lambda<Object> implements Function0<Object> {
    /**
     * Selects the case in invoke: values 0 to 4 each have their own case, and any other value runs
     * the update block.
     */
    public final int mode;
    public final ViewHost host;

    public NodeUpdateAction(ViewHost viewHost, int i) {
        super(0);
        this.mode = i;
        this.host = viewHost;
    }

    @Override // unnamed.Function0<Object>
    public final Object invoke() {
        Unit done = Unit.INSTANCE;
        ViewHost viewHost = this.host;
        switch (this.mode) {
            case 0:
                viewHost.getLayoutNode().requestRelayout();
                return done;
            case 1:
                // Observes reads only while the host is active, attached and still the parent of
                // its view; otherwise the call just returns Unit.
                if (viewHost.active && viewHost.isAttachedToWindow() && viewHost.getView().getParent() == viewHost) {
                    OwnerLookup.observerFor(viewHost).observeReads(viewHost, CommitCallbacks.UPDATE, viewHost.getUpdate());
                }
                return done;
            case 2:
                SparseArray<Parcelable> sparseArray = new SparseArray<>();
                viewHost.typedView.saveHierarchyState(sparseArray);
                // Returns the saved hierarchy state instead of Unit.
                return sparseArray;
            case 3:
                View view = viewHost.typedView;
                // The release block receives the view before the host is detached.
                viewHost.getReleaseBlock().invoke(view);
                ViewHost.detach(viewHost);
                return done;
            case 4:
                View view2 = viewHost.typedView;
                viewHost.getResetBlock().invoke(view2);
                return done;
            default:
                // Reached for every mode outside 0 to 4, e.g. 5.
                View view3 = viewHost.typedView;
                viewHost.getUpdateBlock().invoke(view3);
                return done;
        }
    }
}
