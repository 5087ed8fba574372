package unnamed;

/** Stand-in for the toolkit's text style: known by its name. */
public final class TextAppearance {
    public final String name;

    public TextAppearance(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
