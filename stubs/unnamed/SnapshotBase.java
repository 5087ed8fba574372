package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for the UI toolkit's snapshot base class (snapshot state system, not served): its id,
 * invalid set and pin, opened at birth, and the members the snapshots override.
 */
public abstract class SnapshotBase {
    public final int snapshotId;
    public final StateSnapshotParent invalidSet;
    public boolean disposed;
    public int pinHandle;

    public SnapshotBase(int snapshotId, StateSnapshotParent invalidSet) {
        this.snapshotId = snapshotId;
        this.invalidSet = invalidSet;
        synchronized (SnapshotGlobals.sync) {
            SnapshotGlobals.openIds.add(snapshotId);
            this.pinHandle = SnapshotGlobals.pin(snapshotId);
        }
    }

    /** Closes this snapshot's id and releases its pin if it still holds one. */
    public final void closeSnapshot() {
        synchronized (SnapshotGlobals.sync) {
            SnapshotGlobals.openIds.remove(snapshotId);
            if (pinHandle >= 0) {
                SnapshotGlobals.releasePin(pinHandle);
                pinHandle = -1;
            }
        }
    }

    public abstract void release();

    public abstract void acquire();

    public abstract Function1<Object, Object> getParent();

    public abstract void dispose();

    public abstract void writeConflict(TrackedState stateObject);

    public abstract Function1<Object, Object> getReadObserver();

    public abstract SnapshotBase takeNestedSnapshot(Function1<Object, Object> readObserver);

    public abstract boolean isValid();

    public abstract void onModified();
}
