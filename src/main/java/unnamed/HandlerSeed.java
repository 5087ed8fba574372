package unnamed;

/** Innermost link (level 1) of the HandlerTarget chain registered at class load by ErrorThrower. */
public final class HandlerSeed {
    public final int level;

    public HandlerSeed(int level) {
        this.level = level;
    }
}
