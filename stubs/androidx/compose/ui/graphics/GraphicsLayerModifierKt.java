package androidx.compose.ui.graphics;

import unnamed.UiModifier;

/** Stand-in for the toolkit's graphics-layer modifier. */
public final class GraphicsLayerModifierKt {
    private GraphicsLayerModifierKt() {
    }

    public static UiModifier graphicsLayer(UiModifier modifier, float rotationX, float rotationY, float rotationZ, Object shape, boolean clip, int defaults) {
        // Records only the rotations, ignoring shape and clip, which Compose's graphicsLayer
        // applies.
        return modifier.with("graphicsLayer rotation " + rotationX + "," + rotationY + "," + rotationZ);
    }
}
