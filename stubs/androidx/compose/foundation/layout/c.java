package androidx.compose.foundation.layout;

import unnamed.EmptyModifier;
import unnamed.UiModifier;

/** Stand-in for the toolkit's size and padding modifiers, under their short names. */
public final class c {
    public static final FillElement a = new FillElement("fillMaxWidth");

    private c() {
    }

    public static UiModifier b(UiModifier modifier, float height) {
        return modifier.with("height " + height);
    }

    public static UiModifier e(UiModifier modifier, float start, float top, float end, float bottom, int defaults) {
        return modifier.with("padding " + start + "," + top + "," + end + "," + bottom);
    }

    public static UiModifier g(UiModifier modifier, float width, float height) {
        return modifier.with("size " + width + "x" + height);
    }

    public static UiModifier i(float width) {
        return EmptyModifier.INSTANCE.with("width " + width);
    }
}
