/*
 * Stateless singleton that switches Z support on a Canvas on or off through Canvas.enableZ or
 * disableZ.
 */
package unnamed;

import android.graphics.Canvas;

public final class ZBufferToggle {
    public static final ZBufferToggle INSTANCE = new ZBufferToggle();

    public void setZEnabled(Canvas canvas, boolean enabled) {
        if (enabled) {
            canvas.enableZ();
        } else {
            canvas.disableZ();
        }
    }
}
