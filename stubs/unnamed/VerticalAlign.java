package unnamed;

/** Stand-in for the toolkit's alignment of children across a row or column. */
public final class VerticalAlign {
    public final String name;

    public VerticalAlign(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
