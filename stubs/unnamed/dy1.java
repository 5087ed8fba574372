package unnamed;

// Stands in for the UI toolkit's float rectangle: left a, top b, right c, bottom d.
public final class dy1 {
    public final float a;
    public final float b;
    public final float c;
    public final float d;

    public dy1(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
