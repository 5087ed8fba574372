package unnamed;

/** Stand-in for the toolkit composer's markers: EMPTY is what an unwritten slot holds. */
public final class ComposerMarkers {
    public static final Sentinel EMPTY = new Sentinel("Empty");

    private ComposerMarkers() {
    }
}
