package unnamed;

// Stands in for the UI toolkit's measure pass delegate: a is its layout node, a() its outer placeable.
public final class LayoutMeasurePassDelegate {
    public final LayoutNode a;
    private final Placeable outer;

    public LayoutMeasurePassDelegate(LayoutNode a, Placeable outer) {
        this.a = a;
        this.outer = outer;
    }

    public Placeable a() {
        return outer;
    }
}
