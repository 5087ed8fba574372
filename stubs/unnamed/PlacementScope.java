package unnamed;

import java.util.ArrayList;

// Stands in for the UI toolkit's placement scope: a records each placeable placed through it.
public final class PlacementScope {
    public final ArrayList<Placeable> placed = new ArrayList<>();

    public static void a(PlacementScope scope, Placeable placeable) {
        scope.placed.add(placeable);
    }
}
