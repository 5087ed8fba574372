package unnamed;

/** Stand-in for the toolkit's font weights. */
public final class FontWeights {
    public static final Integer EMPHASIS = 600;

    private FontWeights() {
    }
}
