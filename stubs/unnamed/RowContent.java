package unnamed;

/** Stand-in for the toolkit's row scope: the modifier that gives a child the row's remaining width. */
public final class RowContent {
    private RowContent() {
    }

    public static UiModifier rowModifier() {
        return EmptyModifier.INSTANCE.with("weight 1.0");
    }
}
