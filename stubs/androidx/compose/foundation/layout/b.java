package androidx.compose.foundation.layout;

import unnamed.UiModifier;

/** Stand-in for the toolkit's even padding modifier, under its short name. */
public final class b {
    private b() {
    }

    public static UiModifier f(UiModifier modifier, float all) {
        return modifier.with("padding " + all);
    }
}
