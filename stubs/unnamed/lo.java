package unnamed;

// Stands in for the UI toolkit's node holding an event callback Z.
public final class lo {
    public final bm0 Z;

    public lo(bm0 Z) {
        this.Z = Z;
    }
}
