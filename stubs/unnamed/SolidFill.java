package unnamed;

/** Stand-in for the toolkit's solid colour brush. */
public final class SolidFill {
    public final long color;

    public SolidFill(long color) {
        this.color = color;
    }
}
