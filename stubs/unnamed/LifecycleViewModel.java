// Stands in for androidx.lifecycle.ViewModel (AAR-only): a view model with its own coroutine scope
// (main thread, supervisor job) that is cancelled when the view model is cleared; `shutdown` is
// the clear callback (onCleared).
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;

public abstract class LifecycleViewModel {
    final CoroutineScope viewModelScope;
    private volatile boolean cleared;

    protected LifecycleViewModel() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.viewModelScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null)
                .plus(ExecutorsKt.from(mainHandler::post)));
    }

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
