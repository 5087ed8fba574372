/*
 * Measures its single child with one minimum kept from the incoming constraints and the other
 * relaxed to zero. The child's size is then clamped back into the original constraints, and the
 * child is placed through a PlacementBlock.
 */
package unnamed;

import kotlin.collections.MapsKt;

public final class FixedSizeLayout extends LayoutNodeBase implements LayoutMeasurer {
    public int sizeMode;

    public PlacementRule measurePolicy;

    @Override
    public final SizedSurface measure(LayoutScope layoutScope, ChildMeasurable measurable, long constraints) {
        // Mode 1 fixes the minimum width, mode 2 the minimum height
        int minWidth = this.sizeMode == 1 ? ConstraintPacker.minWidth(constraints) : 0;
        int minHeight = this.sizeMode == 2 ? ConstraintPacker.minHeight(constraints) : 0;
        MeasuredChild placeable = measurable.measureWith(ConstraintFactory.create(minWidth, ConstraintPacker.maxWidth(constraints), minHeight, ConstraintPacker.maxHeight(constraints)));
        // Example: with constraints of 100..300 wide and 50..200 high in mode 1, the child is
        // measured with a minimum height of 0. A child 30 pixels tall then reports height 50 after
        // clamping.
        int width = GeometryUtils.clamp(placeable.width, ConstraintPacker.minWidth(constraints), ConstraintPacker.maxWidth(constraints));
        int height = GeometryUtils.clamp(placeable.height, ConstraintPacker.minHeight(constraints), ConstraintPacker.maxHeight(constraints));
        return layoutScope.buildResult(width, height, MapsKt.emptyMap(), new PlacementBlock(this, width, placeable, height, layoutScope));
    }
}
