package unnamed;

/** Stand-in for the toolkit's layout-node delegate: holds its measure pass. */
public final class LayoutDelegate {
    public final MeasurePassDelegate measurePassDelegate = new MeasurePassDelegate();
}
