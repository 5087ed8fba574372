package unnamed;

/** Stand-in for the toolkit's constraint accessors, for constraints packed by ConstraintFactory. */
public final class ConstraintPacker {
    private ConstraintPacker() {
    }

    public static int minWidth(long constraints) {
        return (int) (constraints >>> 48 & 0xFFFF);
    }

    /**
     * Unbounded returns 0xFFFF here; the toolkit returns Int.MAX_VALUE.
     */
    public static int maxWidth(long constraints) {
        return (int) (constraints >>> 32 & 0xFFFF);
    }

    public static int minHeight(long constraints) {
        return (int) (constraints >>> 16 & 0xFFFF);
    }

    public static int maxHeight(long constraints) {
        return (int) (constraints & 0xFFFF);
    }
}
