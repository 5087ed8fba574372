package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for the UI toolkit's nested read-only snapshot (not served): shares its parent's id and
 * invalid set, holds one reference on the parent until disposed, and refuses writes as it does.
 */
public final class NestedSnapshot extends SnapshotBase {
    public final Function1<Object, Object> readObserver;
    public final SnapshotBase parent;

    public NestedSnapshot(StateSnapshotParent invalidSet, int snapshotId, Function1<Object, Object> readObserver, SnapshotBase parent) {
        super(snapshotId, invalidSet);
        this.readObserver = readObserver;
        this.parent = parent;
        parent.acquire();
    }

    @Override
    public void release() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void acquire() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Function1<Object, Object> getParent() {
        return parent.getParent();
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            synchronized (SnapshotGlobals.sync) {
                if (pinHandle >= 0) {
                    SnapshotGlobals.releasePin(pinHandle);
                    pinHandle = -1;
                }
            }
            parent.release();
        }
    }

    @Override
    public void writeConflict(TrackedState stateObject) {
        parent.writeConflict(stateObject);
    }

    @Override
    public Function1<Object, Object> getReadObserver() {
        return readObserver;
    }

    /** Nested again: the new snapshot hangs on the same parent, reporting to this one's observers too. */
    @Override
    public SnapshotBase takeNestedSnapshot(Function1<Object, Object> readObserver) {
        SnapshotGlobals.prepareNested(this);
        return new NestedSnapshot(invalidSet, snapshotId, SnapshotGlobals.mergeObservers(readObserver, this.readObserver, true), parent);
    }

    @Override
    public boolean isValid() {
        return parent.isValid();
    }

    @Override
    public void onModified() {
    }
}
