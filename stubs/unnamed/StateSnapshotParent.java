package unnamed;

/**
 * Stands in for the UI toolkit's snapshot id set (snapshot state system, not served): the ids in
 * lowBits (offset + 0..63), highBits (offset + 64..127) and extraIndices (below offset, may be null).
 */
public final class StateSnapshotParent {
    public final long lowBits;
    public final long highBits;
    public final int offset;
    public final int[] extraIndices;

    public StateSnapshotParent(long lowBits, long highBits, int offset, int[] extraIndices) {
        this.lowBits = lowBits;
        this.highBits = highBits;
        this.offset = offset;
        this.extraIndices = extraIndices;
    }
}
