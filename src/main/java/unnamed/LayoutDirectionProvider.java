/*
 * A placement scope that reports the parent's layout direction and width. Each getter switches on
 * kind to read them from one of two target types chosen at construction.
 */
package unnamed;

public final class LayoutDirectionProvider extends LayoutPlacementScope {
    // 0 wraps a layout node, any other value wraps the host view
    public final int kind;
    public final Object target;

    public LayoutDirectionProvider(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final LayoutDirectionMode getParentLayoutDirection() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The cast follows kind, so a target of the other type throws ClassCastException.
                return ((LayoutCoordinatorNode) obj).getLayoutDirection();
            default:
                return ((AndroidHostView) obj).getComposeLayoutDirection();
        }
    }

    @Override
    public final int getParentWidth() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return ((LayoutCoordinatorNode) obj).getMeasuredWidth();
            default:
                // The host-view width is the measured width from the root node's measure pass
                // delegate.
                return ((AndroidHostView) obj).getRoot().layoutDelegate.measurePassDelegate.measuredWidth;
        }
    }
}
