package unnamed;

import android.graphics.Insets;

/** Stand-in for the compat insets: left, top, right, bottom. */
public final class InsetsCompat {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsCompat from(Insets insets) {
        return new InsetsCompat(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public String toString() {
        // Prints Insets(l,t,r,b), not androidx's Insets{left=..., top=...} form.
        return "Insets(" + left + "," + top + "," + right + "," + bottom + ")";
    }
}
