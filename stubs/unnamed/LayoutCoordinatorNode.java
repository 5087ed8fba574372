package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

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
    public SizedSurface buildResult(int width, int height, Map alignmentLines, Function1<Object, Object> placement) {
        measuredWidth = width;
        return new MeasuredLayout(width, height, alignmentLines, placement, this);
    }
}
