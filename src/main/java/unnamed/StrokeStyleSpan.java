/*
 * A text span that applies a draw style to the Android text paint whenever appearance is updated.
 * FillStyle sets FILL, a StrokeStyle sets STROKE with its width, miter, join and cap, and any
 * other style or a null paint leaves nothing changed.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class StrokeStyleSpan extends CharacterStyle implements UpdateAppearance {
    public final DrawStyleBase style;

    public StrokeStyleSpan(DrawStyleBase drawStyle) {
        this.style = drawStyle;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        if (textPaint != null) {
            DrawStyleBase drawStyle = this.style;
            if (CheckUtils.areEqual(drawStyle, FillStyle.INSTANCE)) {
                textPaint.setStyle(Paint.Style.FILL);
                return;
            }
            if (drawStyle instanceof StrokeStyle) {
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setStrokeWidth(((StrokeStyle) drawStyle).width);
                textPaint.setStrokeMiter(((StrokeStyle) drawStyle).miter);
                int join = ((StrokeStyle) drawStyle).join;
                // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL; any other code, such as 5,
                // falls back to MITER.
                textPaint.setStrokeJoin(join == 0 ? Paint.Join.MITER : join == 1 ? Paint.Join.ROUND : join == 2 ? Paint.Join.BEVEL : Paint.Join.MITER);
                int cap = ((StrokeStyle) drawStyle).cap;
                // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE, and any other code falls
                // back to BUTT.
                textPaint.setStrokeCap(cap == 0 ? Paint.Cap.BUTT : cap == 1 ? Paint.Cap.ROUND : cap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
                // Any path effect left on the paint is cleared, so the stroke is drawn solid.
                textPaint.setPathEffect(null);
            }
        }
    }
}
