package unnamed;

/** Stand-in for the toolkit's layout modifier node: measures its one child. */
public interface LayoutMeasurer {
    SizedSurface measure(LayoutScope scope, ChildMeasurable measurable, long constraints);
}
