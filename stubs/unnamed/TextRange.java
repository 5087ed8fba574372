package unnamed;

// Stands in for the UI toolkit's packed text range (start high, end low): a compares two.
public final class TextRange {
    public static boolean a(long first, long second) {
        return first == second;
    }
}
