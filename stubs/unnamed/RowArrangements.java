package unnamed;

/** Stand-in for the arrangements a toggle row takes when selected or not. */
public final class RowArrangements {
    public static final RowArrangement SELECTED = new RowArrangement("Selected");
    public static final RowArrangement UNSELECTED = new RowArrangement("Unselected");

    private RowArrangements() {
    }
}
