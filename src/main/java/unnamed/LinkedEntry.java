package unnamed;

/**
 * The type bound at each level of the chain registered at class load by ErrorSink,
 * FailingConsumer and ThrowingHandler.
 */
public final class LinkedEntry {
    private LinkedEntry() {
    }
}
