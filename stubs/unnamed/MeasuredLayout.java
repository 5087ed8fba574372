package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Stand-in for the toolkit's measure result: its size, alignment lines, and the placement run on release. */
public final class MeasuredLayout implements SizedSurface {
    private final int width;
    private final int height;
    private final Map attributes;
    private final Function1<Object, Object> placement;
    private final LayoutCoordinatorNode coordinator;

    public MeasuredLayout(int width, int height, Map attributes, Function1<Object, Object> placement, LayoutCoordinatorNode coordinator) {
        this.width = width;
        this.height = height;
        this.attributes = attributes;
        this.placement = placement;
        this.coordinator = coordinator;
    }

    @Override
    public Map getAttributes() {
        return attributes;
    }

    /** Places the children in the coordinator's placement scope. */
    @Override
    public void release() {
        placement.invoke(new LayoutDirectionProvider(coordinator, 0));
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
