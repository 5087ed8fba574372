/*
 * Singleton BiHandler whose handle always throws the error Outlines.errorFor builds from arg1.
 * Class initialization also seals an Outlines chain.
 */
package unnamed;

public final class ErrorSink implements BiHandler {
    public static final ErrorSink INSTANCE = new ErrorSink();

    static {
        Outlines.seal(Outlines.chainType(LinkedEntry.class, Outlines.chainIndex(Outlines.chainType(LinkedEntry.class, new EntrySeed(1)), 2)));
    }

    @Override
    public final void handle(Object arg1, Object arg2) {
        throw Outlines.errorFor(arg1);
    }
}
