package unnamed;

// Stands in for the UI toolkit's layout coordinates: S is their placement scope.
public final class LayoutCoordinates {
    public PlacementScope S;
}
