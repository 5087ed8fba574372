package unnamed;

// Stands in for the UI toolkit's semantics configuration: L clears descendants, M merges them.
public final class SemanticsConfiguration {
    public boolean L;
    public boolean M;
}
