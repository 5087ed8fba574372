package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

/** kotlinx.coroutines' CoroutineScope(context), and the cancelling of a scope's work. */
public final class ScopeFactory {
    private ScopeFactory() {
    }

    public static TaskScope create(CoroutineContext context) {
        return new TaskScope(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }

    /**
     * Cancels the coroutines running in the scope and keeps the scope open: the view model keeps its
     * StreamSession after releaseAll and starts the next stream in the same scope.
     */
    public static void cancel(TaskScope scope, CancellationException cause) {
        JobKt.cancelChildren(scope.getCoroutineContext(), cause);
    }
}
