package unnamed;

// Stands in for the UI toolkit's layout coordinates handed to a positioned callback.
public final class oa1 {
    public final pa1 a;

    public oa1(pa1 a) {
        this.a = a;
    }
}
