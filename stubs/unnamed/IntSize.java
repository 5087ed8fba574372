package unnamed;

// Stands in for the UI toolkit's packed integer size (width in the high 32 bits).
public final class IntSize {
    public final long a;

    public IntSize(long a) {
        this.a = a;
    }

    public static boolean a(long first, long second) {
        return first == second;
    }
}
