package unnamed;

// Stands in for the UI toolkit's packed integer size (width in the high 32 bits).
public final class kx0 {
    public final long a;

    public kx0(long a) {
        this.a = a;
    }

    public static boolean a(long first, long second) {
        return first == second;
    }
}
