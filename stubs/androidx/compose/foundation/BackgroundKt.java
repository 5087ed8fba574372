package androidx.compose.foundation;

import unnamed.Shapes;
import unnamed.UiModifier;

/** Stand-in for the toolkit's background modifier. */
public final class BackgroundKt {
    private BackgroundKt() {
    }

    public static UiModifier background(UiModifier modifier, long color, Shapes shape) {
        // Only adds a text entry; Compose's background draws the color in the shape.
        return modifier.with("background " + Long.toHexString(color) + " " + shape);
    }
}
