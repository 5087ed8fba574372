package unnamed;

// Stands in for the UI toolkit's not-loaded state.
public final class g43 {
    public static final g43 a = new g43();
}
