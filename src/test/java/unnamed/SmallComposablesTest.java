/*
 * Tests small composables and helpers against the UiComposer, DrawingScope and SemanticsReceiver
 * fakes. SizedBoxContent is checked for grouping, remembering its click lambda, skipping, and
 * wrapping in a Row when given an offset. SpinnerArcDraw's arcs are checked for both stroke caps,
 * and SelectionUpdater's semantics for both handle sides. LayoutDirectionProvider is checked from
 * a node and from a host view, and FixedSizeLayout in both size modes. Last come the equality,
 * hash and text rules of several value types.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.LayoutDirectionMode.*;

import java.util.List;
import org.junit.Test;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public class SmallComposablesTest {
    /**
     * Two float NaN bit patterns packed into the high and low 32 bits, which the code treats as
     * "no offset"; they show up as NaN,NaN further down.
     */
    private static final long NO_OFFSET = 0x7FC000007FC00000L;

    @Test
    public void sizedBoxContent() {
        int[] clicks = new int[1];
        ToggleHandler handler = () -> clicks[0]++;
        UiModifier tagged = EmptyModifier.INSTANCE.with("tag");
        UiComposer composer = new UiComposer();
        SizedBoxContent bare = new SizedBoxContent(NO_OFFSET, true, tagged, handler);
        bare.invoke(composer, 0);
        // Index 2 holds the click lambda the content remembered. With the same handler it must
        // come back as the same object on the next pass, and a new handler must give a new lambda.
        Object action = composer.log.get(2);
        assertEquals(List.of("group -836867312", "toggle true [tag]", action, "end group"), composer.log);
        composer.beginPass();
        bare.invoke(composer, 0);
        assertSame(action, composer.log.get(2));
        composer.beginPass();
        // Invoked with changed-flags 2, the content logs only "skip" and composes nothing.
        bare.invoke(composer, 2);
        assertEquals(List.of("skip"), composer.log);
        composer.beginPass();
        new SizedBoxContent(NO_OFFSET, true, tagged, () -> clicks[0]--).invoke(composer, 0);
        assertNotSame(action, composer.log.get(2));

        UiComposer row = new UiComposer();
        // A real offset wraps the toggle in a Row node with start padding 8 and top padding 4. The
        // row takes the tag and the padding, while the toggle gets an empty modifier, unlike the
        // bare case where the toggle carries the tag.
        new SizedBoxContent(OffsetPacking.of(8.0f, 4.0f), false, tagged, handler).invoke(row, 0);
        assertEquals(List.of("group -837727128", "node", "toggle false []", row.log.get(3), "end node", "end group"), row.log);
        assertEquals("Row(Unselected, CenterVertically) [tag, padding 8.0,4.0,0.0,0.0]", row.roots.get(0).measurePolicy + " " + row.roots.get(0).modifier);
        ((Function0<Object>) action).invoke();
        ((Function0<Object>) row.log.get(3)).invoke();
        // Both logged lambdas call the same handler, so two clicks land.
        assertEquals(2, clicks[0]);
        new SizedBoxContent(OffsetPacking.of(8.0f, 4.0f), true, tagged, handler).invoke(row = new UiComposer(), 0);
        assertEquals("Row(Selected, CenterVertically)", row.roots.get(0).measurePolicy.toString());
    }

    @Test
    public void spinnerSelectionAndLayout() {
        DrawingScope scope = new DrawingScope(40.0f, 40.0f);
        // The first pass uses cap 1 and the second cap 0. Each draws a full circle in the first
        // color and then an arc in the second color.
        for (int cap = 1; cap >= 0; cap--) {
            new SpinnerArcDraw(0xFF0000FFL, new StrokeStyle(4.0f, 4.0f, 0, cap), new AnimatedValue(0.5f), new AnimatedValue(cap * 180.0f + 20.0f),
                    new AnimatedValue(20.0f), new AnimatedValue(10.0f), 4.0f, 0xFF00FF00L).invoke(scope);
        }
        String box = " (2.0,2.0,38.0,38.0) ";
        // Each arc box is inset by half the stroke of 4, giving 2 to 38 on a 40 by 40 scope. With
        // cap 1 the start moves about 5.73 degrees past 48 (4 / 20 radians in degrees, halved) and
        // the sweep is 180. With cap 0 the sweep drawn is 0.1.
        assertEquals(List.of("arc 0.0 360.0" + box + "ff0000ff Stroke(4.0, cap 1)", "arc " + (48.0f + 4.0f / 20.0f * 57.29578f / 2.0f) + " 180.0" + box + "ff00ff00 Stroke(4.0, cap 1)",
                "arc 0.0 360.0" + box + "ff0000ff Stroke(4.0, cap 0)", "arc 48.0 0.1" + box + "ff00ff00 Stroke(4.0, cap 0)"), scope.ops);

        SemanticsReceiver receiver = new SemanticsReceiver();
        new SelectionUpdater(() -> OffsetPacking.of(3.0f, 4.0f), true, true).invoke(receiver);
        // Start side with a visible handle gives SelectionStart, the supplied position and anchor
        // 1.
        assertEquals("{SelectionHandleInfo=SelectionStart 3.0,4.0 anchor 1 visible}", receiver.properties.toString());
        new SelectionUpdater(() -> NO_OFFSET, false, false).invoke(receiver);
        // End side and hidden gives SelectionEnd and anchor 3, and the NaN-packed offset prints as
        // NaN,NaN.
        assertEquals("{SelectionHandleInfo=SelectionEnd NaN,NaN anchor 3 hidden}", receiver.properties.toString());

        LayoutCoordinatorNode node = new LayoutCoordinatorNode(Rtl);
        node.measuredWidth = 120;
        UiNode root = new UiNode();
        root.layoutDelegate.measurePassDelegate.measuredWidth = 300;
        LayoutDirectionProvider fromNode = new LayoutDirectionProvider(node, 0);
        LayoutDirectionProvider fromView = new LayoutDirectionProvider(new AndroidHostView(Ltr, root), 1);
        // Kind 0 reads direction and measured width from the coordinator node. Kind 1 reads the
        // host view's direction and the root's measure-pass width.
        assertEquals(List.of(Rtl, 120, Ltr, 300),
                List.of(fromNode.getParentLayoutDirection(), fromNode.getParentWidth(), fromView.getParentLayoutDirection(), fromView.getParentWidth()));

        // The arguments are minimum and maximum width, then minimum and maximum height, which is
        // how the 50 by 10 result below comes out.
        long constraints = ConstraintFactory.create(50, 200, 10, 100);
        FixedSizeLayout layout = new FixedSizeLayout();
        layout.measurePolicy = (freeWidth, freeHeight, direction) -> (long) (freeWidth / 2) << 32 | freeHeight / 2;
        ChildMeasurable child = new ChildMeasurable(30, 4);
        for (int mode = 1; mode <= 2; mode++) {
            layout.sizeMode = mode;
            // Mode 1 drops the minimum height for the child and mode 2 the minimum width. The
            // layout stays 50 by 10, and the child is centered only along the freed axis. In mode
            // 1 (10 - 4) / 2 gives y 3; in mode 2 (50 - 30) / 2 gives x 10.
            SizedSurface result = layout.measure(node, child, constraints);
            assertEquals(mode == 1 ? ConstraintFactory.create(50, 200, 0, 100) : ConstraintFactory.create(0, 200, 10, 100), child.lastConstraints);
            // The child's position is only checked after release() has run.
            result.release();
            assertEquals(List.of(50, 10, mode == 1 ? 0 : 10, mode == 1 ? 3 : 0), List.of(result.getWidth(), result.getHeight(), child.lastMeasured.x, child.lastMeasured.y));
        }
    }

    @Test
    public void valueTypesAndDefaults() {
        assertEquals(new PointerKeyboardModifiers(5), new PointerKeyboardModifiers(5));
        assertNotEquals(new PointerKeyboardModifiers(5), new PointerKeyboardModifiers(6));
        assertEquals("PointerKeyboardModifiers(packedValue=5)", new PointerKeyboardModifiers(5).toString());
        LongQuad quad = new LongQuad(1L, 2L, 3L, 4L);
        assertEquals(quad, new LongQuad(1L, 2L, 3L, 4L));
        // List's hash starts from 1 and LongQuad's from 0, so the two differ by 31^4 when each
        // small Long hashes to its own value.
        assertEquals(List.of(1L, 2L, 3L, 4L).hashCode() - 31 * 31 * 31 * 31, quad.hashCode());
        // Changing any one of the four fields breaks equality, so all four are compared.
        for (int i = 0; i < 4; i++) {
            long[] v = {1L, 2L, 3L, 4L};
            v[i] = 9L;
            assertNotEquals(quad, new LongQuad(v[0], v[1], v[2], v[3]));
        }
        assertEquals(new VerbatimTtsAnnotation("abc"), new VerbatimTtsAnnotation("abc"));
        assertEquals("VerbatimTtsAnnotation(verbatim=abc)", new VerbatimTtsAnnotation("abc").toString());

        FrameListener listener = event -> { };
        // onStart is not implemented by the lambda and still runs, so it has a default body.
        listener.onStart();
        // A result built without a click handler reports null.
        assertNull(new LayoutCoordinatorNode(Ltr).buildResult(1, 2, MapsKt.emptyMap(), p -> Unit.INSTANCE).getClickHandler());
    }
}
