package unnamed;

// Stands in for the UI toolkit's packed float offset (x in the high 32 bits).
public final class Offset {
    public final long a;

    public Offset(long a) {
        this.a = a;
    }
}
