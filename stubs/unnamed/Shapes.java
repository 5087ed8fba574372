package unnamed;

/** Stand-in for the toolkit's shapes: a shape is known by its description. */
public final class Shapes {
    public final String description;

    public Shapes(String description) {
        this.description = description;
    }

    public static Shapes rounded(float radius) {
        return new Shapes("rounded " + radius);
    }

    @Override
    public String toString() {
        return description;
    }
}
