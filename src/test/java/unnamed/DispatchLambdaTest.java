package unnamed;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchLambdaTest {
    private final List<Object> seen = new ArrayList<>();
    private final q7 host = new q7(RuntimeEnvironment.getApplication());

    private static Object run(Object target, int kind, Object payload) {
        return new DispatchLambda(target, kind, payload).invoke();
    }

    @Test
    public void keyEventsHostedViewsAndAccessibilityScroll() {
        host.setOnKeyListener((v, code, e) -> code == KeyEvent.KEYCODE_A);
        assertEquals(true, run(host, 1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(false, run(host, 1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B)));

        AndroidViewsHandler handler = host.getAndroidViewsHandler$ui_release();
        us2 holder = new us2(host.getContext());
        b41 node = new b41();
        handler.addView(holder);
        handler.getHolderToLayoutNode().put(holder, node);
        handler.getLayoutNodeToHolder().put(node, holder);
        holder.setImportantForAccessibility(2);
        run(host, 2, holder);
        assertEquals(0, handler.getChildCount());
        assertTrue(handler.getHolderToLayoutNode().isEmpty() && handler.getLayoutNodeToHolder().isEmpty());
        assertEquals(0, holder.getImportantForAccessibility());

        d8 delegate = new d8(host, 7);
        delegate.currentNodes.i(-1, new k72(new i72(node), new Rect()));
        delegate.currentNodes.i(3, new k72(new i72(node), new Rect(1, 2, 3, 4)));
        delegate.n = 3;
        delegate.o = new i1(AccessibilityNodeInfo.obtain());
        float[] position = {10f};
        p42 axis = new p42(() -> position[0]);
        t42 observation = new t42(7, axis, null);
        run(observation, 3, delegate);
        assertNull(delegate.q.f(-1));
        assertEquals(10f, observation.M, 0f);
        position[0] = 25f;
        run(observation, 3, delegate);
        assertSame(axis, delegate.q.f(-1));
        assertNull(delegate.r.f(-1));
        assertEquals(Arrays.asList(node), delegate.changedSubtrees);
        Rect bounds = new Rect();
        delegate.o.a.getBoundsInScreen(bounds);
        assertEquals(new Rect(1, 2, 3, 4), bounds);
        assertEquals(25f, observation.M, 0f);
        run(observation, 3, delegate);
        assertEquals(1, delegate.changedSubtrees.size());
    }

    @Test
    public void stateCallbackAndLaunchCases() {
        i6 animatable = new i6(v -> v instanceof Number ? ((Number) v).floatValue() : Float.NaN, 0, "running");
        animatable.j.a = 5f;
        assertSame(VoidResult.INSTANCE, run(animatable, 0, 3));
        assertEquals(3f, animatable.i.a, 0f);
        assertEquals(0f, animatable.j.a, 0f);
        assertNull(animatable.animation);
        animatable.animation = "running";
        run(animatable, 0, "x");
        assertEquals("x", animatable.value);
        assertEquals("running", animatable.animation);
        assertEquals(3f, animatable.i.a, 0f);

        run((fu) seen::add, 4, "four");
        mo event = new mo();
        run(new lo(x -> seen.add(x)), 6, event);
        assertEquals(Arrays.asList("four", event), seen);

        int[] writes = {0};
        yg1 state = new dp1(new gk2(new pd("a"), 5L, null)) {
            @Override
            public void setValue(Object value) {
                writes[0]++;
                super.setValue(value);
            }
        };
        run(new gk2(new pd("a"), 5L, null), 5, state);
        run(new gk2(new pd("a"), 6L, null), 5, state);
        run(new gk2(new pd("a"), 6L, "composing"), 5, state);
        assertEquals(2, writes[0]);

        c71 field = new c71();
        field.u = x -> seen.add(x);
        assertEquals(true, run(field, 7, new av0(4)));
        assertEquals(4, ((zu0) seen.get(2)).a);
        seen.clear();
        wi0 scope = seen::add;
        assertEquals(true, run(field, 8, scope));
        field.focused = true;
        n70 session = new n70();
        field.c = session;
        run(field, 8, scope);
        assertEquals(Arrays.asList(me0.P), seen);
        assertFalse(session.keyboardShown);

        Ref.ObjectRef holder = new Ref.ObjectRef();
        run(holder, 9, (aj0) () -> "semantics");
        assertEquals("semantics", holder.element);
        gj0 consumer = new gj0();
        consumer.a.put(br1.a, "local");
        run(holder, 10, consumer);
        assertEquals("local", holder.element);

        pa1 coordinates = new pa1();
        run(new gr1(() -> x -> seen.add(x)), 13, coordinates);
        run(new gr1(() -> null), 13, coordinates);
        assertSame(coordinates, ((oa1) seen.get(1)).a);

        CoroutineScope launchScope = () -> Dispatchers.getUnconfined();
        v92 refusing = new v92(new SheetAnchorState(v -> false, w92.Expanded));
        v92 sheet = new v92(new SheetAnchorState(v -> v == w92.PartiallyExpanded, w92.Expanded));
        assertEquals(true, run(refusing, 14, launchScope));
        run(sheet, 14, launchScope);
        assertEquals(w92.Expanded, refusing.a_2.e);
        assertEquals(w92.PartiallyExpanded, sheet.a_2.e);

        dy1 provided = new dy1(1, 2, 3, 4);
        assertSame(provided, run(provided, 16, null));
        we1 tail = new we1();
        li1 coordinator = new li1(tail, (4L << 32) | 6L);
        assertNull(run(null, 16, coordinator));
        tail.W = true;
        dy1 rect = (dy1) run(null, 16, coordinator);
        assertEquals(Arrays.asList(0f, 0f, 4f, 6f), Arrays.asList(rect.a, rect.b, rect.c, rect.d));
    }

    private we1 recording(String name, int kinds) {
        DrawModifierNode node = new DrawModifierNode(c -> seen.add(name + (((e72) c).M ? "+fresh" : "")));
        node.M = kinds;
        return node;
    }

    class Fresh extends we1 implements g72 {
        @Override
        public boolean d0() {
            return true;
        }

        @Override
        public boolean g0() {
            return true;
        }

        @Override
        public void G(e72 configuration) {
            seen.add(configuration.M ? "fresh+fresh" : "fresh");
        }
    }

    @Test
    public void semanticsWalkAndPlacement() {
        yh2 head = new yh2();
        we1 skipped = recording("skipped", 4);
        we1 first = recording("first", 8);
        m70 delegating = new m70();
        delegating.M = 8;
        delegating.Y = new Fresh();
        delegating.Y.M = 8;
        delegating.Y.P = recording("second", 8);
        head.O = skipped;
        skipped.O = first;
        first.O = delegating;
        delegating.N = 8;
        b41 layoutNode = new b41();
        layoutNode.g0 = new o00(head, delegating);
        Ref.ObjectRef holder = new Ref.ObjectRef();
        e72 initial = new e72();
        holder.element = initial;
        run(layoutNode, 11, holder);
        assertEquals(Arrays.asList("first", "second", "fresh+fresh"), seen);
        assertNotSame(initial, holder.element);
        assertTrue(((e72) holder.element).L);
        delegating.N = 0;
        run(layoutNode, 11, holder);
        assertEquals(3, seen.size());

        layoutNode.owner = host;
        er1 placeable = new er1();
        placeable.O = (1L << 32) | 2L;
        j41 measure = new j41(layoutNode, placeable);
        run(measure, 12, new h41(null, (10L << 32) | 20L, 3f));
        assertEquals(Arrays.asList(placeable), host.getPlacementScope().placed);
        assertEquals((11L << 32) | 22L, placeable.position);
        assertEquals(3f, placeable.zIndex, 0f);
        assertNull(placeable.layerBlock);
        placeable.X = new pa1();
        placeable.X.S = new dr1();
        Function1 layer = x -> null;
        run(measure, 12, new h41(layer, 0L, 0f));
        assertEquals(Arrays.asList(placeable), placeable.X.S.placed);
        assertSame(layer, placeable.layerBlock);
    }

    @Test
    public void setVisitAndMagnifierCentre() {
        long empty = 0x8080808080808080L;
        long group0 = (empty & ~0xffL & ~(0xffL << 40)) | 0x11L | (0x22L << 40);
        long group1 = (empty & ~(0xffL << 16)) | (0x33L << 16);
        Object[] keys = new Object[16];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = i;
        }
        run(new ug1(new long[] {group0, group1, empty}, keys), 15, (p00) seen::add);
        run(new ug1(new long[] {empty, empty, empty}, keys), 15, (p00) seen::add);
        assertEquals(Arrays.asList(0, 5, 10), seen);

        long unspecified = 9205357640488583168L;
        dp1 handle = new dp1(dp0.SelectionStart);
        zj2 manager = new zj2(offset -> offset + 1, handle);
        manager.d = new c71();
        manager.d.a = new gk2(new pd("hello world"), (7L << 32) | 3L, null);
        manager.d.layoutResult = new wk2(new vk2(new int[] {6, 11}, new float[] {0, 0}, new float[] {60, 50},
                new sf1(new float[] {0, 40}, new float[] {20, 60})), 0L);
        manager.value = manager.d.a;
        dp1 size = new dp1(new kx0(100L << 32));
        assertEquals(unspecified, ((pj1) run(manager, 17, size)).a);
        manager.dragPosition = new pj1(he4.a(30f, 5f));
        assertEquals(he4.a(30f, 50f), ((pj1) run(manager, 17, size)).a);
        handle.setValue(dp0.SelectionEnd);
        assertEquals(he4.a(30f, 10f), ((pj1) run(manager, 17, size)).a);
        manager.dragPosition = new pj1(he4.a(120f, 5f));
        assertEquals(unspecified, ((pj1) run(manager, 17, size)).a);
        assertEquals(he4.a(60f, 10f), ((pj1) run(manager, 17, new dp1(new kx0(0L)))).a);
        handle.setValue(null);
        assertEquals(unspecified, ((pj1) run(manager, 17, size)).a);
    }
}
