package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for the toolkit's composable-lambda holder; here the block itself is the composable lambda. */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    public static Function2<Object, Object, Object> remember(int key, Function2<Object, Object, Object> block, UiComposer composer) {
        return block;
    }
}
