package androidx.compose.ui.graphics;

import unnamed.UiModifier;

/** Stand-in for the toolkit's graphics-layer modifier, under its short name. */
public final class a {
    private a() {
    }

    public static UiModifier b(UiModifier modifier, float rotationX, float rotationY, float rotationZ, Object shape, boolean clip, int defaults) {
        return modifier.with("graphicsLayer rotation " + rotationX + "," + rotationY + "," + rotationZ);
    }
}
