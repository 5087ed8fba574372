package unnamed;

public final class FixedSizeLayout extends LayoutNodeBase implements LayoutMeasurer {
    public int sizeMode;

    public PlacementRule measurePolicy;

    @Override
    public final SizedSurface measure(LayoutScope layoutScope, ChildMeasurable measureScope, long j) {
        // Mode 1 fixes the minimum width, mode 2 the minimum height
        int width = this.sizeMode == 1 ? ConstraintPacker.minWidth(j) : 0;
        int height = this.sizeMode == 2 ? ConstraintPacker.minHeight(j) : 0;
        // The child keeps the incoming max bounds but min 0 on the free axis; mode 1 with minWidth
        // 50 keeps width at least 50 while height is free.
        MeasuredChild chosenPlaceable = measureScope.measureWith(ConstraintFactory.create(width, ConstraintPacker.maxWidth(j), height, ConstraintPacker.maxHeight(j)));
        // The child's size is clamped back into the incoming constraints, so the result never
        // breaks them.
        int modeConstraints = GeometryUtils.clamp(chosenPlaceable.width, ConstraintPacker.minWidth(j), ConstraintPacker.maxWidth(j));
        int firstChildHeight = GeometryUtils.clamp(chosenPlaceable.height, ConstraintPacker.minHeight(j), ConstraintPacker.maxHeight(j));
        return layoutScope.buildResult(modeConstraints, firstChildHeight, EmptyMapHolder.INSTANCE, new PlacementBlock(this, modeConstraints, chosenPlaceable, firstChildHeight, layoutScope));
    }
}
