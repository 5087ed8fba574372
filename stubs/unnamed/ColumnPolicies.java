package unnamed;

/** Stand-in for the toolkit's column measure policy factory. */
public final class ColumnPolicies {
    private ColumnPolicies() {
    }

    public static ColumnPolicy columnPolicy(RowArrangement arrangement, VerticalAlign alignment, UiComposer composer, int changed) {
        return new ColumnPolicy(arrangement, alignment);
    }
}
