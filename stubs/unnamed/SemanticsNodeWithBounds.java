package unnamed;

import android.graphics.Rect;

// Stands in for the UI toolkit's semantics node with its adjusted bounds.
public final class SemanticsNodeWithBounds {
    public final SemanticsNode a;
    public final Rect b;

    public SemanticsNodeWithBounds(SemanticsNode a, Rect b) {
        this.a = a;
        this.b = b;
    }
}
