package androidx.compose.foundation;

import unnamed.InteractionSourceHandle;
import unnamed.Shapes;
import unnamed.UiModifier;

/** Stand-in for the toolkit's background and hover modifiers, under their short names. */
public final class a {
    private a() {
    }

    public static UiModifier a(UiModifier modifier, long color, Shapes shape) {
        return modifier.with("background " + Long.toHexString(color) + " " + shape);
    }

    public static UiModifier e(UiModifier modifier, InteractionSourceHandle source) {
        return modifier.with("hoverable");
    }
}
