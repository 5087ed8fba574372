package unnamed;

// Stands in for the UI toolkit's packed text range (start high, end low): a compares two; c is
// its stability flag.
public final class cl2 {
    public static final int c = 0;

    public static boolean a(long first, long second) {
        return first == second;
    }
}
