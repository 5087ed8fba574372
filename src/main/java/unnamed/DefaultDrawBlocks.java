package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The slider's default draw blocks: a tick is a dot of the given colour at the given offset. */
public final class DefaultDrawBlocks {
    public static final Function3<Object, Object, Object, Object> tick = (scope, offset, color) -> {
        ((DrawingScope) scope).drawCircle((Long) color, 1.0f, (Long) offset);
        return Unit.INSTANCE;
    };

    private DefaultDrawBlocks() {
    }
}
