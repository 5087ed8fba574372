package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for the toolkit's launched effect: runs the block when first composed and again when its key changes. */
public final class EffectRunner {
    private EffectRunner() {
    }

    public static void launch(UiComposer composer, Function2<Object, Object, Object> block, Object key) {
        if (composer.changed(key)) {
            composer.record("effect");
            block.invoke(null, null);
        }
    }
}
