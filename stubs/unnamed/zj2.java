package unnamed;

// Stands in for the UI toolkit's text selection manager: offset mapping b, field state d, dragged
// handle o, drag position g() and current value j().
public final class zj2 {
    public final OffsetMapping b;
    public c71 d;
    public final yg1 o;
    public pj1 dragPosition;
    public gk2 value;

    public zj2(OffsetMapping b, yg1 o) {
        this.b = b;
        this.o = o;
    }

    public pj1 g() {
        return dragPosition;
    }

    public gk2 j() {
        return value;
    }
}
