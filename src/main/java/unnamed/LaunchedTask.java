package unnamed;

import kotlinx.coroutines.Job;

/** LaunchedJob (a launched coroutine's Job) under the name its callers use. */
public class LaunchedTask extends LaunchedJob {
    public LaunchedTask(Job job) {
        super(job);
    }
}
