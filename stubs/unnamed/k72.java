package unnamed;

import android.graphics.Rect;

// Stands in for the UI toolkit's semantics node with its adjusted bounds.
public final class k72 {
    public final i72 a;
    public final Rect b;

    public k72(i72 a, Rect b) {
        this.a = a;
        this.b = b;
    }
}
