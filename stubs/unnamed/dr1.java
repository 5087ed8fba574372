package unnamed;

import java.util.ArrayList;

// Stands in for the UI toolkit's placement scope: a records each placeable placed through it.
public final class dr1 {
    public final ArrayList<er1> placed = new ArrayList<>();

    public static void a(dr1 scope, er1 placeable) {
        scope.placed.add(placeable);
    }
}
