package unnamed;

/** Stand-in for the toolkit's arrangement of children along a row or column. */
public final class RowArrangement {
    public final String name;

    public RowArrangement(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
