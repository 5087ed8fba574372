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
        q7 host = new q7(RuntimeEnvironment.getApplication());
        PropertyGetterReference direction = new PropertyGetterReference(0, 0, q7.class, host, "layoutDirection", "getLayoutDirection()");
        PropertyGetterReference value = new PropertyGetterReference(0, 1, dp1.class, new dp1("shown"), "value", "getValue()");
        assertEquals(View.LAYOUT_DIRECTION_LTR, direction.get());
        assertEquals("shown", value.invoke());
        assertSame(value, value.computeReflected());

        List<Object> seen = new ArrayList<>();
        DrawModifierNode node = new DrawModifierNode(seen::add);
        e72 first = new e72();
        e72 second = new e72();
        node.G(first);
        node.G(second);
        assertEquals(Arrays.asList(first, second), seen);

        dp1 visible = new dp1(false);
        z9 sheet = new z9();
        SheetStateCallbacks callbacks = new SheetStateCallbacks(visible, sheet);
        callbacks.b();
        assertEquals(true, visible.getValue());
        assertTrue(((ev0) sheet.L).a);
        callbacks.a();
        assertSame(g43.a, sheet.L);
    }
}
