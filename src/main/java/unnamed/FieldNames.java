package unnamed;

/** Field names listed in generated schema info. */
public final class FieldNames {
    public static final String EMPTY = "";

    private FieldNames() {
    }
}
