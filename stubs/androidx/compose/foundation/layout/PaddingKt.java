package androidx.compose.foundation.layout;

import unnamed.UiModifier;

/** Stand-in for the toolkit's padding modifiers. */
public final class PaddingKt {
    private PaddingKt() {
    }

    public static UiModifier padding(UiModifier modifier, float all) {
        return modifier.with("padding " + all);
    }

    public static UiModifier padding(UiModifier modifier, float start, float top, float end, float bottom, int defaults) {
        // Records text only; Compose padding insets the content by these amounts.
        return modifier.with("padding " + start + "," + top + "," + end + "," + bottom);
    }
}
