/*
 * Exercises small Android drawing, insets, animation and view-hosting helpers under Robolectric. A
 * Canvas, a TextPaint and the ViewHost callbacks all append to the shared calls list, and each
 * test checks that list in order, so the sequence of side effects is what gets asserted. JUnit
 * creates a new instance for each test, so the list starts empty in every one.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.*;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AndroidPartsTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Overridden to record only the x offset of each translation and the Z toggles, instead of
     * drawing.
     */
    private final Canvas canvas = new Canvas() {
        public void translate(float dx, float dy) { calls.add("translate " + dx); }
        public void enableZ() { calls.add("enableZ"); }
        public void disableZ() { calls.add("disableZ"); }
    };

    @Test
    public void spanAndCanvasHelpers() {
        TextPaint paint = new TextPaint() {
            // Logs the miter so the test can see which spans set it.
            public void setStrokeMiter(float miter) { calls.add("miter " + miter); }
        };
        new StrokeStyleSpan(FillStyle.INSTANCE).updateDrawState(paint);
        assertEquals(Paint.Style.FILL, paint.getStyle());
        // A dash effect is set first, so the null path effect below shows that the stroke span
        // clears it.
        paint.setPathEffect(new DashPathEffect(new float[] {1.0f, 1.0f}, 0.0f));
        // Width 3 and miter 5; join index 1 and cap index 2 come out as ROUND and SQUARE.
        new StrokeStyleSpan(new StrokeStyle(3.0f, 5.0f, 1, 2)).updateDrawState(paint);
        assertEquals("STROKE 3.0 ROUND SQUARE null [miter 5.0]", paint.getStyle() + " " + paint.getStrokeWidth() + " " + paint.getStrokeJoin() + " "
                + paint.getStrokeCap() + " " + paint.getPathEffect() + " " + calls);
        // Join 7 and cap 9 are out of range and end up as MITER and BUTT.
        new StrokeStyleSpan(new StrokeStyle(1.0f, 4.0f, 7, 9)).updateDrawState(paint);
        // A style that is neither fill nor stroke. The paint still reports STROKE afterwards and
        // no miter is logged.
        new StrokeStyleSpan(new DrawStyleBase() { }).updateDrawState(paint);
        assertEquals("STROKE MITER BUTT", paint.getStyle() + " " + paint.getStrokeJoin() + " " + paint.getStrokeCap());

        // left, right, direction, ellipsis count of every line
        float[] line = {-12.0f, 88.0f, Layout.DIR_LEFT_TO_RIGHT, 3};
        // Each line's edges, direction and ellipsis count are read from the array, so the test can
        // change them between calls without building new text.
        Layout layout = new StaticLayout("abc\ndef", new TextPaint(), 100, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false) {
            public int getParagraphDirection(int l) { return (int) line[2]; }
            public int getEllipsisCount(int l) { return (int) line[3]; }
            public float getLineLeft(int l) { return line[0]; }
            public float getLineRight(int l) { return line[1]; }
        };
        EllipsisMarginSpan span = new EllipsisMarginSpan();
        // First line, left to right, left edge -12, three ellipsized characters: the span shifts
        // by 12.
        span.drawLeadingMargin(canvas, paint, 0, 1, 0, 0, 0, "abc", 0, 3, true, layout);
        // The same values on a line that is not first record no translation.
        span.drawLeadingMargin(canvas, paint, 0, 1, 0, 0, 0, "def", 4, 7, false, layout);
        line[0] = 10.0f;
        line[1] = 130.0f;
        line[2] = Layout.DIR_RIGHT_TO_LEFT;
        // Right to left, with edges 10 and 130 in a 100-wide layout: the shift is -30.
        span.drawLeadingMargin(canvas, paint, 0, 1, 0, 0, 0, "def", 4, 7, false, layout);
        line[3] = 0;
        // With no ellipsized characters, nothing is translated.
        span.drawLeadingMargin(canvas, paint, 0, 1, 0, 0, 0, "def", 4, 7, false, layout);
        ZBufferToggle.INSTANCE.setZEnabled(canvas, true);
        ZBufferToggle.INSTANCE.setZEnabled(canvas, false);
        // Only the two stroke styles logged a miter, and exactly two of the four margin calls
        // translated.
        assertEquals(List.of("miter 5.0", "miter 4.0", "translate 12.0", "translate -30.0", "enableZ", "disableZ"), calls);
        View view = new View(RuntimeEnvironment.getApplication());
        // Clears the flag first, so the check below sees only refreshView's invalidation.
        Shadows.shadowOf(view).clearWasInvalidated();
        ViewRefresher.INSTANCE.refreshView(view, null);
        assertTrue(Shadows.shadowOf(view).wasInvalidated());
    }

    @Test
    public void insetsByTypeAndAnimationBackendByApiLevel() {
        // Status bars get top 24 and are visible. Navigation bars get bottom 48, set as ignoring
        // visibility, and are marked hidden.
        WindowInsets platform = new WindowInsets.Builder().setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
                .setInsetsIgnoringVisibility(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48))
                .setVisible(WindowInsets.Type.statusBars(), true).setVisible(WindowInsets.Type.navigationBars(), false).build();
        ConsumedWindowInsets insets = new ConsumedWindowInsets(CompatWindowInsets.wrap(platform, null), platform);
        // The visible query returns the status bar's top 24, while the ignoring-visibility query
        // still returns the hidden bottom 48.
        assertEquals("Insets(0,24,0,0)", insets.getInsets(3).toString());
        assertEquals("Insets(0,0,0,48)", insets.getInsetsIgnoringVisibility(2).toString());
        assertTrue(insets.isVisible(1));
        assertFalse(insets.isVisible(2));

        LinearInterpolator interpolator = new LinearInterpolator();
        // At the test's default SDK level the holder builds the native backend, whose animation
        // keeps type mask 8.
        assertEquals(8, ((NativeAnimationBackend) new AnimationBackendHolder(8, interpolator, 250L).backend).animation.getTypeMask());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 29 to get the legacy backend, which keeps the interpolator and
        // duration as given. The finally block restores the real level for the other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            LegacyAnimationBackend legacy = (LegacyAnimationBackend) new AnimationBackendHolder(8, interpolator, 250L).backend;
            assertEquals(List.of(interpolator, 250L), List.of(legacy.interpolator, legacy.durationMillis));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void nodeUpdateActionModes() {
        // A set-up activity gives the host a window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        view.setId(7);
        ViewHost host = new ViewHost(activity, view);
        // Each callback logs its name and whether it got the hosted view; release also logs
        // whether the host is still the view's parent.
        host.update = () -> calls.add("update");
        host.releaseBlock = v -> calls.add("release attached=" + (((View) v).getParent() == host));
        host.resetBlock = v -> calls.add("reset " + (v == view));
        host.updateBlock = v -> calls.add("updateBlock " + (v == view));
        // Runs one action on the host in the given mode and returns its result.
        IntFunction<Object> run = mode -> new NodeUpdateAction(host, mode).invoke();

        // Mode 0 asks the layout node for one relayout.
        run.apply(0);
        assertEquals(1, host.layoutNode.relayoutRequests);
        // Mode 1 is tried detached, attached but inactive, attached and active, and once more
        // after release. Across those four calls exactly one update runs, before the reset, and
        // the host is observed once.
        run.apply(1);
        activity.setContentView(host);
        host.active = false;
        run.apply(1);
        host.active = true;
        run.apply(1);
        assertEquals(List.of(host), host.observer.observedScopes);
        // Mode 2 returns a SparseArray keyed by the hosted view's id, 7.
        assertTrue(((SparseArray<?>) run.apply(2)).indexOfKey(7) >= 0);
        // Modes 4 and 5 run the reset and update blocks with the hosted view, in that order.
        run.apply(4);
        run.apply(5);
        // Mode 3 runs the release block while the view is still attached, and afterwards the host
        // has no children.
        run.apply(3);
        assertEquals(0, host.getChildCount());
        run.apply(1);
        assertEquals(List.of("update", "reset true", "updateBlock true", "release attached=true"), calls);
    }
}
