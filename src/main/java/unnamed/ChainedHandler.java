/*
 * Singleton BiHandler: handle throws whatever Outlines.errorFor builds from its first argument and
 * ignores the second. Class initialization creates INSTANCE, then passes a nested ChainBuilder
 * chain to Outlines.seal.
 */
package unnamed;

/**
 * Handler whose handle never returns normally.
 */
public final class ChainedHandler implements BiHandler {
    public static final ChainedHandler INSTANCE = new ChainedHandler();

    static {
        Outlines.seal(ChainBuilder.link(LinkedComponent.class, ChainBuilder.step(ChainBuilder.link(LinkedComponent.class, ChainBuilder.step(ChainBuilder.link(LinkedComponent.class, ChainBuilder.step(ChainBuilder.link(LinkedComponent.class, ChainBuilder.step(ChainBuilder.link(LinkedComponent.class, new ComponentSeed(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void handle(Object arg1, Object arg2) {
        throw Outlines.errorFor(arg1);
    }
}
