/*
 * A placement callback that captures the sizes and the measured child at measure time. The layout
 * calls invoke with its LayoutPlacementScope, which places the child, and Unit is returned.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Places FixedSizeLayout's child where its measure policy puts it in the space the child leaves. */
public final class PlacementBlock implements Function1<Object, Object> {
    public final FixedSizeLayout node;
    public final int width;
    public final MeasuredChild child;
    public final int height;
    public final LayoutScope scope;

    public PlacementBlock(FixedSizeLayout node, int width, MeasuredChild child, int height, LayoutScope scope) {
        this.node = node;
        this.width = width;
        this.child = child;
        this.height = height;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        LayoutPlacementScope placementScope = (LayoutPlacementScope) obj;
        // The slack is the space the child leaves: a width of 100 and a child width of 60 give 40
        // horizontally, which position turns into an offset given the parent's layout direction.
        placementScope.place(this.child, this.node.measurePolicy.position(this.width - this.child.width, this.height - this.child.height, placementScope.getParentLayoutDirection()));
        return Unit.INSTANCE;
    }
}
