package unnamed;

/** The slider's default draw blocks: a tick is a dot of the given colour at the given offset. */
public final class DefaultDrawBlocks {
    public static final TernaryFunction tick = (scope, offset, color) -> {
        ((DrawingScope) scope).drawCircle((Long) color, 1.0f, (Long) offset);
        return VoidResult.INSTANCE;
    };

    private DefaultDrawBlocks() {
    }
}
