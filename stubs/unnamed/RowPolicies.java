package unnamed;

/** Stand-in for the toolkit's row measure policy factory. */
public final class RowPolicies {
    private RowPolicies() {
    }

    public static RowPolicy rowPolicy(RowArrangement arrangement, VerticalAlign alignment, UiComposer composer, int changed) {
        return new RowPolicy(arrangement, alignment);
    }
}
