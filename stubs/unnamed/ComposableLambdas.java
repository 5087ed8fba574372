package unnamed;

/** Stand-in for the toolkit's composable-lambda holder; here the block itself is the composable lambda. */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    public static BinaryFunction remember(int key, BinaryFunction block, UiComposer composer) {
        return block;
    }
}
