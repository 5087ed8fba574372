package unnamed;

/**
 * Stand-in for the toolkit's changed-flag update on replay: the captured arguments are the ones the
 * group last ran with, so each three-bit slot marked "different" becomes "same"; "static" stays.
 */
public final class ChangeFlags {
    private static final int SAME_BITS = 0x12492492;

    private ChangeFlags() {
    }

    public static int update(int flags) {
        int same = flags & SAME_BITS;
        int different = flags & (SAME_BITS << 1);
        return (flags & ~(same | different)) | same | (different >> 1) | ((same << 1) & different);
    }
}
