package unnamed;

import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

/** kotlinx.coroutines' semaphore under the name these files use. */
public class Permit extends SemaphoreAndMutexImpl implements Semaphore {
    public Permit(int permits, int acquiredPermits) {
        super(permits, acquiredPermits);
    }
}
