package unnamed;

/** Stand-in for the toolkit's selection handle info: which handle, where, its anchor, and whether it shows. */
public final class HandleInfo {
    public final HandleKind handle;
    public final long position;
    public final int anchor;
    public final boolean visible;

    public HandleInfo(HandleKind handle, long position, int anchor, boolean visible) {
        this.handle = handle;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }

    @Override
    public String toString() {
        return handle + " " + OffsetPacking.getX(position) + "," + OffsetPacking.getY(position) + " anchor " + anchor + (visible ? " visible" : " hidden");
    }
}
