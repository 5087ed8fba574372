package unnamed;

// Stands in for the UI toolkit's packed float offset (x in the high 32 bits): d reads x.
public final class pj1 {
    public final long a;

    public pj1(long a) {
        this.a = a;
    }

    public static float d(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }
}
