package unnamed;

/** Stand-in for the toolkit's selection semantics keys. */
public final class SelectionSemantics {
    public static final String handleInfo = "SelectionHandleInfo";

    private SelectionSemantics() {
    }
}
