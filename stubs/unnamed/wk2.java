package unnamed;

// Stands in for the UI toolkit's text layout proxy: layout a, inner text offset b; d moves a
// decoration-box position into the text's coordinates.
public final class wk2 {
    public final vk2 a;
    public final long b;

    public wk2(vk2 a, long b) {
        this.a = a;
        this.b = b;
    }

    public long d(long position) {
        return he4.a(pj1.d(position) - pj1.d(b), Float.intBitsToFloat((int) position) - Float.intBitsToFloat((int) b));
    }
}
