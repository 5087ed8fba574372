package unnamed;

import android.graphics.Paint;
import android.text.Layout;

/** Stand-in for the toolkit's text-layout measures of an ellipsized line that lies partly outside the layout. */
public final class LayoutMetrics {
    private LayoutMetrics() {
    }

    /** How far a left-to-right line starts before the layout's left edge (0 if it does not). */
    public static float leadingWidth(Layout layout, int line, Paint paint) {
        float left = layout.getLineLeft(line);
        return layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT && left < 0.0f ? -left : 0.0f;
    }

    /** How far a right-to-left line ends past the layout's right edge, as a negative shift (0 if it does not). */
    public static float ellipsisWidth(Layout layout, int line, Paint paint) {
        float overshoot = layout.getLineRight(line) - layout.getWidth();
        return layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT && overshoot > 0.0f ? -overshoot : 0.0f;
    }
}
