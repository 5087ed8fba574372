package unnamed;

/** Stand-in for the toolkit's alignments. */
public final class Alignments {
    public static final VerticalAlign ROW_ALIGN = new VerticalAlign("CenterVertically");
    public static final VerticalAlign COLUMN_ALIGN = new VerticalAlign("Start");

    private Alignments() {
    }
}
