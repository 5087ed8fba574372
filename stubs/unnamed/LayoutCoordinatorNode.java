package unnamed;

import java.util.Map;

/** Stand-in for the toolkit's node coordinator: a measure scope with a layout direction and measured width. */
public class LayoutCoordinatorNode implements LayoutScope {
    public final LayoutDirectionMode layoutDirection;
    public int measuredWidth;

    public LayoutCoordinatorNode(LayoutDirectionMode layoutDirection) {
        this.layoutDirection = layoutDirection;
    }

    public LayoutDirectionMode getLayoutDirection() {
        return layoutDirection;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    @Override
    public SizedSurface buildResult(int width, int height, Map alignmentLines, ReadObserver placement) {
        measuredWidth = width;
        return new MeasuredLayout(width, height, alignmentLines, placement, this);
    }
}
