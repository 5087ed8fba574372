package unnamed;

/** Stands in for the camera library's merged task class (not served): kind 26 analyzes the owner's kept frame. */
public final class IndexedTask implements Runnable {
    public final Object owner;
    public final int kind;

    public IndexedTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 26) {
            throw new IllegalStateException("Unknown task kind " + kind);
        }
        ((CallbackTarget) owner).analyzeCached();
    }
}
