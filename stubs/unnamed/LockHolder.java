package unnamed;

/** Stands in for the UI toolkit's snapshot lock object (not served): SnapshotGlobals synchronizes on it. */
public final class LockHolder {
}
