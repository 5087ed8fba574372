package unnamed;

/** Stand-in for the toolkit's composition locals. */
public final class CompositionLocals {
    public static final LocalKey layoutDirection = new LocalKey(LayoutDirectionMode.Ltr);

    private CompositionLocals() {
    }
}
