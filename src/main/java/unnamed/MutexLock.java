package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlinx.coroutines.sync.MutexImpl;

/** kotlinx.coroutines' mutex under the name these files use; OWNER is its own owner slot. */
public class MutexLock extends MutexImpl {
    public static final AtomicReferenceFieldUpdater<MutexImpl, Object> OWNER = ownerSlot();

    public MutexLock(boolean locked) {
        super(locked);
    }

    /** The mutex's owner updater, through its public (synthetic, so javac-hidden) accessor. */
    @SuppressWarnings("unchecked")
    private static AtomicReferenceFieldUpdater<MutexImpl, Object> ownerSlot() {
        try {
            return (AtomicReferenceFieldUpdater<MutexImpl, Object>) MutexImpl.class.getMethod("access$getOwner$volatile$FU").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
