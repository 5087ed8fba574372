package unnamed;

import java.util.Arrays;

// Stands in for the UI toolkit's growable vector: a holds the items, b counts them, c appends.
public final class MutableVector {
    public Object[] a;
    public int b;

    public MutableVector(Object[] a) {
        this.a = a;
    }

    public void c(Object item) {
        if (b == a.length) {
            a = Arrays.copyOf(a, Math.max(1, b * 2));
        }
        a[b++] = item;
    }
}
