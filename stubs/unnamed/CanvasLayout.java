package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in for the toolkit's canvas: records it with its modifier, then its draw block for a later draw. */
public final class CanvasLayout {
    private CanvasLayout() {
    }

    public static void draw(int changed, UiComposer composer, Function1<Object, Object> onDraw, UiModifier modifier) {
        composer.record("canvas " + modifier);
        composer.record(onDraw);
    }
}
