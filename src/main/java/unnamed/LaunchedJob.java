package unnamed;

import kotlinx.coroutines.Job;

/** BackgroundTask (a launched coroutine's Job) under the name its callers use. */
public class LaunchedJob extends BackgroundTask {
    public LaunchedJob(Job job) {
        super(job);
    }
}
