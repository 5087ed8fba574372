/*
 * Leading-margin span that reserves no width. When drawn for the last line of an ellipsized
 * layout, it shifts the canvas right by that line's leading width plus its ellipsis width, both
 * from LayoutMetrics.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class EllipsisMarginSpan implements LeadingMarginSpan {
    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int i, int i2, int i3, int i4, int i5, CharSequence charSequence, int Animatable, int i7, boolean p10, Layout layout) {
        if (layout != null && paint != null) {
            // Animatable is the span's start offset, and only the line that contains it is
            // examined.
            int lineForOffset = layout.getLineForOffset(Animatable);
            // Earlier lines, and a last line with no ellipsized characters, are drawn without any
            // shift.
            if (lineForOffset == layout.getLineCount() - 1) {
                EllipsisStyle style = EllipsisDefaults.DEFAULT;
                if (layout.getEllipsisCount(lineForOffset) > 0) {
                    float offset = LayoutMetrics.leadingWidth(layout, lineForOffset, paint) + LayoutMetrics.ellipsisWidth(layout, lineForOffset, paint);
                    if (((double) offset) == 0.0d) {
                        return;
                    }
                    canvas.translate(offset, 0.0f);
                }
            }
        }
    }

    @Override
    public final int getLeadingMargin(boolean p10) {
        return 0;
    }
}
