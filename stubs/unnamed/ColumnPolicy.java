package unnamed;

/** Stand-in for the toolkit's column measure policy: its arrangement and alignment. */
public final class ColumnPolicy {
    public final RowArrangement arrangement;
    public final VerticalAlign alignment;

    public ColumnPolicy(RowArrangement arrangement, VerticalAlign alignment) {
        this.arrangement = arrangement;
        this.alignment = alignment;
    }

    @Override
    public String toString() {
        return "Column(" + arrangement + ", " + alignment + ")";
    }
}
