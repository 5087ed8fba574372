/*
 * Same shape as FailingConsumer: handle throws Outlines.errorFor(arg1) and ignores arg2, and class
 * initialization seals an identical chainType/chainIndex chain.
 */
package unnamed;

/**
 * Handler that never returns normally from handle.
 */
public final class ThrowingHandler implements BiHandler {
    public static final ThrowingHandler INSTANCE = new ThrowingHandler();

    static {
        Outlines.seal(Outlines.chainType(LinkedEntry.class, Outlines.chainIndex(Outlines.chainType(LinkedEntry.class, Outlines.chainIndex(Outlines.chainType(LinkedEntry.class, new EntrySeed(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object arg1, Object arg2) {
        throw Outlines.errorFor(arg1);
    }
}
