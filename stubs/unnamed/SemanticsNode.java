package unnamed;

// Stands in for the UI toolkit's semantics node: c is its layout node.
public final class SemanticsNode {
    public final LayoutNode c;

    public SemanticsNode(LayoutNode c) {
        this.c = c;
    }
}
