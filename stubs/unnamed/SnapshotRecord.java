package unnamed;

/** Stands in for the UI toolkit's state record base (snapshot state system, not served). */
public abstract class SnapshotRecord {
    /** Takes the value of another record of the same kind. */
    public abstract void assign(SnapshotRecord value);

    /** A new record of the same kind. */
    public abstract SnapshotRecord create();
}
