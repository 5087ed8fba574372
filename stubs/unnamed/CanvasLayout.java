package unnamed;

/** Stand-in for the toolkit's canvas: records it with its modifier, then its draw block for a later draw. */
public final class CanvasLayout {
    private CanvasLayout() {
    }

    public static void draw(int changed, UiComposer composer, ReadObserver onDraw, UiModifier modifier) {
        composer.record("canvas " + modifier);
        composer.record(onDraw);
    }
}
