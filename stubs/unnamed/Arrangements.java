package unnamed;

/** Stand-in for the toolkit's arrangements. */
public final class Arrangements {
    public static final RowArrangement ROW_OUTER = new RowArrangement("SpaceBetween");
    public static final RowArrangement ROW_INNER = new RowArrangement("Start");
    public static final RowArrangement COLUMN_TOP = new RowArrangement("Top");

    private Arrangements() {
    }
}
