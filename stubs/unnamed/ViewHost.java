package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the toolkit's holder of an embedded platform view: its node, observer and update/reset/release blocks. */
public class ViewHost extends FrameLayout {
    public boolean active = true;
    public final View typedView;
    public final UiNode layoutNode = new UiNode();
    public final OwnerLookup observer = new OwnerLookup();
    public NoArgFunction update;
    public ReadObserver releaseBlock;
    public ReadObserver resetBlock;
    public ReadObserver updateBlock;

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

    public NoArgFunction getUpdate() {
        return update;
    }

    public ReadObserver getReleaseBlock() {
        return releaseBlock;
    }

    public ReadObserver getResetBlock() {
        return resetBlock;
    }

    public ReadObserver getUpdateBlock() {
        return updateBlock;
    }

    /** Takes the embedded view out of the host. */
    public static void detach(ViewHost host) {
        host.removeAllViews();
    }
}
