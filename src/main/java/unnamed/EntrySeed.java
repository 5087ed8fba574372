package unnamed;

/**
 * Innermost link (level 1) of the LinkedEntry chain registered at class load by ErrorSink,
 * FailingConsumer and ThrowingHandler.
 */
public final class EntrySeed {
    public final int level;

    public EntrySeed(int level) {
        this.level = level;
    }
}
