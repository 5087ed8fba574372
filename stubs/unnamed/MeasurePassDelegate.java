package unnamed;

/** Stand-in for the toolkit's measure pass of a layout node: the width it measured. */
public final class MeasurePassDelegate {
    public int measuredWidth;
}
