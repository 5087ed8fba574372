package unnamed;

// Stands in for the UI toolkit's focus direction; P is the one these files use.
public final class me0 {
    public static final me0 P = new me0();
}
