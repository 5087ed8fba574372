/*
 * Reference-counted read-only snapshot: it starts with one reference, acquire and release adjust
 * the count, and closeSnapshot runs when the count reaches zero. dispose drops the initial
 * reference once and frees the pin. Writes always throw, and nested snapshots share this
 * snapshot's invalid set and id.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReadonlySnapshot extends SnapshotBase {
    public int refCount;
    public final Function1<Object, Object> readObserver;

    public ReadonlySnapshot(int invalid, StateSnapshotParent parent, Function1<Object, Object> readObserver) {
        super(invalid, parent);
        this.readObserver = readObserver;
        this.refCount = 1;
    }
    @Override
    public final void release() {
        this.refCount--;
        if (refCount == 0) {
            closeSnapshot();
        }
    }

    @Override
    public final void acquire() {
        this.refCount++;
    }

    @Override
    public Function1<Object, Object> getParent() {
        return null;
    }

    @Override
    public final void dispose() {
        // The disposed flag stops a second dispose from releasing the reference again.
        if (!this.disposed) {
            this.release();
            this.disposed = true;
            synchronized (SnapshotGlobals.sync) {
                int n = this.pinHandle;
                if (n >= 0) {
                    SnapshotGlobals.releasePin(n);
                    // Resetting to -1 under the lock keeps the pin from being released twice.
                    this.pinHandle = -1;
                }
            }
        }
    }

    @Override
    public void writeConflict(TrackedState stateObject) {
        LockHolder snapshotLock = SnapshotGlobals.snapshotLock;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final Function1<Object, Object> getReadObserver() {
        return this.readObserver;
    }

    @Override
    public final SnapshotBase takeNestedSnapshot(Function1<Object, Object> readObserver) {
        SnapshotGlobals.prepareNested(this);
        // The child's observer is SnapshotGlobals.mergeObservers of the given observer and this
        // snapshot's own, and this snapshot becomes the child's parent.
        return new NestedSnapshot(this.invalidSet, this.snapshotId, SnapshotGlobals.mergeObservers(readObserver, this.readObserver, true), this);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void onModified() {}
}
