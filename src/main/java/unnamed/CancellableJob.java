package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/**
 * A launched coroutine's kotlinx.coroutines Job under the names these files use (BackgroundTask,
 * LaunchedJob and LaunchedTask are the same class); calls hand on to the Job.
 */
public class CancellableJob {
    public final Job job;

    public CancellableJob(Job job) {
        this.job = job;
    }

    public final void cancel(CancellationException cause) {
        this.job.cancel(cause);
    }

    public final DisposableHandle invokeOnCompletion(Function1<? super Throwable, Unit> handler) {
        return this.job.invokeOnCompletion(handler);
    }
}
