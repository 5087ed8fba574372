/*
 * Checks three small adapters under Robolectric. Property getter references are expected to read a
 * live view's layout direction and a snapshot state's value. A draw node's consumer is expected to
 * receive each configuration passed to G. Sheet callbacks are expected to drive a visibility state
 * and a sheet's L field.
 */
package unnamed;

import static org.junit.Assert.*;

import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentCallbacksTest {
    @Test
    public void propertyReferencesDrawNodeAndSheetCallbacks() {
        AndroidComposeView host = new AndroidComposeView(RuntimeEnvironment.getApplication());
        PropertyGetterReference direction = new PropertyGetterReference(0, 0, AndroidComposeView.class, host, "layoutDirection", "getLayoutDirection()");
        PropertyGetterReference value = new PropertyGetterReference(0, 1, SnapshotMutableState.class, new SnapshotMutableState("shown"), "value", "getValue()");
        assertEquals(View.LAYOUT_DIRECTION_LTR, direction.get());
        assertEquals("shown", value.invoke());
        // computeReflected is expected to hand back the very same reference object, not an equal
        // copy.
        assertSame(value, value.computeReflected());

        List<Object> seen = new ArrayList<>();
        DrawModifierNode node = new DrawModifierNode(seen::add);
        SemanticsConfiguration first = new SemanticsConfiguration();
        SemanticsConfiguration second = new SemanticsConfiguration();
        node.G(first);
        node.G(second);
        // The consumer appends to a plain list, so the check also fixes the call order.
        assertEquals(Arrays.asList(first, second), seen);

        SnapshotMutableState visible = new SnapshotMutableState(false);
        SheetContentState sheet = new SheetContentState();
        SheetStateCallbacks callbacks = new SheetStateCallbacks(visible, sheet);
        callbacks.b();
        assertEquals(true, visible.getValue());
        // After b the test expects visible to hold true and L to hold a LoadedState whose a is
        // true; the cast fails if L has any other type.
        assertTrue(((LoadedState) sheet.L).a);
        callbacks.a();
        // assertSame requires L to be the single NotLoadedState.a instance after a, not an equal
        // object.
        assertSame(NotLoadedState.a, sheet.L);
    }
}
