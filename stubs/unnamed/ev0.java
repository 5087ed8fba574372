package unnamed;

// Stands in for the UI toolkit's loaded state: a is its flag.
public final class ev0 {
    public final boolean a;

    public ev0(boolean a) {
        this.a = a;
    }
}
