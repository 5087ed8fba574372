package androidx.compose.foundation.layout;

import unnamed.EmptyModifier;
import unnamed.UiModifier;

/** Stand-in for the toolkit's size modifiers. */
public final class SizeKt {
    public static final FillElement fillMaxWidth = new FillElement("fillMaxWidth");

    private SizeKt() {
    }

    public static UiModifier height(UiModifier modifier, float height) {
        return modifier.with("height " + height);
    }

    public static UiModifier size(UiModifier modifier, float width, float height) {
        return modifier.with("size " + width + "x" + height);
    }

    /**
     * Takes no modifier and starts empty, unlike Compose's width, which chains onto the modifier
     * it extends.
     */
    public static UiModifier width(float width) {
        return EmptyModifier.INSTANCE.with("width " + width);
    }
}
