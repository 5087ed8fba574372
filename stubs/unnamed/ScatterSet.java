package unnamed;

// Stands in for the UI toolkit's open-addressing hash set: a the control bytes, b the elements.
public final class ScatterSet {
    public final long[] a;
    public final Object[] b;

    public ScatterSet(long[] a, Object[] b) {
        this.a = a;
        this.b = b;
    }
}
