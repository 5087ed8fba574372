package unnamed;

// Stands in for the UI toolkit's focus direction; P is the one these files use.
public final class FocusDirection {
    public static final FocusDirection P = new FocusDirection();
}
