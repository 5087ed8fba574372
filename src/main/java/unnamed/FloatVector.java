/*
 * Snapshot record for one float: create copies the value into a new record, and assign takes it
 * from another record, which must be a FloatVector.
 */
package unnamed;

public final class FloatVector extends SnapshotRecord {
    public float value;

    public FloatVector(float f) {
        this.value = f;
    }

    @Override // unnamed.SnapshotRecord
    public final void assign(SnapshotRecord record) {
        this.value = ((FloatVector) record).value;
    }

    @Override // unnamed.SnapshotRecord
    public final SnapshotRecord create() {
        return new FloatVector(this.value);
    }
}
