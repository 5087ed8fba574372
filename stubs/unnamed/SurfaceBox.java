package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for the toolkit's surface: records its colour and shape, then composes its content in its own node. */
public final class SurfaceBox {
    private SurfaceBox() {
    }

    public static void render(UiModifier modifier, Shapes shape, long color, long contentColor, float tonalElevation, float shadowElevation,
            Object border, Function2<Object, Object, Object> content, UiComposer composer, int changed, int defaults) {
        composer.record("surface " + Long.toHexString(color) + " " + shape);
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(NodeSetters.FACTORY);
        } else {
            composer.useNode();
        }
        content.invoke(composer, 0);
        composer.end(true);
    }
}
