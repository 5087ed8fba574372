package unnamed;

// Stands in for the UI toolkit's measure pass delegate: a is its layout node, a() its outer placeable.
public final class j41 {
    public final b41 a;
    private final er1 outer;

    public j41(b41 a, er1 outer) {
        this.a = a;
        this.outer = outer;
    }

    public er1 a() {
        return outer;
    }
}
