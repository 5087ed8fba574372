package unnamed;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for the UI toolkit's snapshot globals (not served): the global lock, the open snapshot
 * ids, the pins (handle to pinned id) that keep old records alive, and read observer merging.
 */
public final class SnapshotGlobals {
    public static final LockHolder snapshotLock = new LockHolder();
    public static final Object sync = snapshotLock;
    public static final HashSet<Integer> openIds = new HashSet<>();
    public static final HashMap<Integer, Integer> pins = new HashMap<>();
    private static int nextPinHandle;

    private SnapshotGlobals() {
    }

    /** Pins the id; the handle releases it. Callers hold sync. */
    public static int pin(int snapshotId) {
        int handle = nextPinHandle++;
        pins.put(handle, snapshotId);
        return handle;
    }

    /** Callers hold sync. */
    public static void releasePin(int handle) {
        pins.remove(handle);
    }

    /** A nested snapshot may only be taken from an open one. */
    public static void prepareNested(SnapshotBase snapshot) {
        synchronized (sync) {
            if (snapshot.disposed || !openIds.contains(snapshot.snapshotId)) {
                throw new IllegalStateException("Cannot use a disposed snapshot");
            }
        }
    }

    /** One observer telling both, or whichever is there; the parent's only when merging. */
    public static Function1<Object, Object> mergeObservers(Function1<Object, Object> readObserver, Function1<Object, Object> parentObserver, boolean merge) {
        Function1<Object, Object> parent = merge ? parentObserver : null;
        if (readObserver == null || parent == null || readObserver == parent) {
            return readObserver != null ? readObserver : parent;
        }
        return state -> {
            readObserver.invoke(state);
            return parent.invoke(state);
        };
    }
}
