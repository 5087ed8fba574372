// Stands in for androidx.lifecycle.ViewModel (AAR-only): a view model with its own coroutine scope
// (a supervisor job on the main thread) that is cancelled when the view model is cleared;
// `shutdown` is the clear callback (onCleared).
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class LifecycleViewModel {
    final CoroutineScope viewModelScope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
    private volatile boolean cleared;

    public void shutdown() {
    }

    /** Cancels the scope, then runs shutdown; a second call does nothing. */
    public final void clear() {
        if (cleared) {
            return;
        }
        cleared = true;
        CoroutineScopeKt.cancel(viewModelScope, null);
        shutdown();
    }
}
