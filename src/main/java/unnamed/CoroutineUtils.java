package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** kotlinx.coroutines' launch, as the compiled callers call it. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** mask bit 0: context defaulted (empty); the start is always the default one. */
    public static LaunchedTask launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        CoroutineContext ctx = (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        return new LaunchedTask(BuildersKt.launch(scope, ctx, CoroutineStart.DEFAULT, block));
    }
}
