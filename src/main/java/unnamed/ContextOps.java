package unnamed;

import kotlin.coroutines.CoroutineContext;

/** CoroutineContext.plus. */
public final class ContextOps {
    private ContextOps() {
    }

    public static CoroutineContext plus(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }
}
