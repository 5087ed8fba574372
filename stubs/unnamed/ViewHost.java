package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Stand-in for the toolkit's holder of an embedded platform view: its node, observer and update/reset/release blocks. */
public class ViewHost extends FrameLayout {
    public boolean active = true;
    public final View typedView;
    public final UiNode layoutNode = new UiNode();
    public final OwnerLookup observer = new OwnerLookup();
    public Function0<Object> update;
    public Function1<Object, Object> releaseBlock;
    public Function1<Object, Object> resetBlock;
    /**
     * This is a plain field, but in the toolkit, setting the update block also resets update so
     * that update runs the block on the view.
     */
    public Function1<Object, Object> updateBlock;

    public ViewHost(Context context, View typedView) {
        super(context);
        this.typedView = typedView;
        addView(typedView);
    }

    public UiNode getLayoutNode() {
        return layoutNode;
    }

    public View getView() {
        return typedView;
    }

    public Function0<Object> getUpdate() {
        return update;
    }

    public Function1<Object, Object> getReleaseBlock() {
        return releaseBlock;
    }

    public Function1<Object, Object> getResetBlock() {
        return resetBlock;
    }

    public Function1<Object, Object> getUpdateBlock() {
        return updateBlock;
    }

    /** Takes the embedded view out of the host. */
    public static void detach(ViewHost host) {
        host.removeAllViews();
    }
}
