package unnamed;

/** Stand-in for the toolkit's row measure policy: its arrangement and alignment. */
public final class RowPolicy {
    public final RowArrangement arrangement;
    public final VerticalAlign alignment;

    public RowPolicy(RowArrangement arrangement, VerticalAlign alignment) {
        this.arrangement = arrangement;
        this.alignment = alignment;
    }

    @Override
    public String toString() {
        return "Row(" + arrangement + ", " + alignment + ")";
    }
}
