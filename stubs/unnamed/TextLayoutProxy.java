package unnamed;

// Stands in for the UI toolkit's text layout proxy: layout a, inner text offset b; d moves a
// decoration-box position into the text's coordinates.
public final class TextLayoutProxy {
    public final TextLayout a;
    public final long b;

    public TextLayoutProxy(TextLayout a, long b) {
        this.a = a;
        this.b = b;
    }

    public long d(long position) {
        return OffsetPacking.of(OffsetPacking.getX(position) - OffsetPacking.getX(b), OffsetPacking.getY(position) - OffsetPacking.getY(b));
    }
}
