package unnamed;

// Stands in for the UI toolkit's snapshot id set: low and high 64-bit words from offset, extra ids.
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
