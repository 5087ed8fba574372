package unnamed;

// Stands in for the UI toolkit's layout coordinates handed to a positioned callback.
public final class PositionedCoordinates {
    public final LayoutCoordinates a;

    public PositionedCoordinates(LayoutCoordinates a) {
        this.a = a;
    }
}
