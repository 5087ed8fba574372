package unnamed;

// Stands in for the UI toolkit's semantics node: c is its layout node.
public final class i72 {
    public final b41 c;

    public i72(b41 c) {
        this.c = c;
    }
}
