package unnamed;

import kotlinx.coroutines.Job;

/** CancellableJob (a launched coroutine's Job) under the name its callers use. */
public class BackgroundTask extends CancellableJob {
    public BackgroundTask(Job job) {
        super(job);
    }
}
