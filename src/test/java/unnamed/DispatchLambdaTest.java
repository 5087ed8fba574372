/*
 * Drives DispatchLambda, a single callable whose kind number picks one of many unrelated actions
 * on its target and payload, under Robolectric so that real Android views, key events and
 * accessibility nodes can be created. Each test builds the objects one kind needs, invokes it once
 * or a few times through run, and checks the state the action leaves behind: listener replies,
 * removed views, changed semantics and animation state, recorded callbacks, placement offsets,
 * visited set keys and magnifier positions.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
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
    /**
     * Records callback arguments in order; JUnit makes a fresh instance per test, so each test
     * starts with an empty list.
     */
    private final List<Object> seen = new ArrayList<>();
    /**
     * A compose host on the Robolectric application, used as key target, view-handler owner and
     * placement owner.
     */
    private final AndroidComposeView host = new AndroidComposeView(RuntimeEnvironment.getApplication());

    private static Object run(Object target, int kind, Object payload) {
        return new DispatchLambda(target, kind, payload).invoke();
    }

    @Test
    public void keyEventsHostedViewsAndAccessibilityScroll() {
        // Kind 1 forwards the key event to the host's key listener and returns its answer: true
        // for A, false for B.
        host.setOnKeyListener((v, code, e) -> code == KeyEvent.KEYCODE_A);
        assertEquals(true, run(host, 1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(false, run(host, 1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B)));

        AndroidViewsHandler handler = host.getAndroidViewsHandler$ui_release();
        AndroidViewHolder holder = new AndroidViewHolder(host.getContext());
        LayoutNode node = new LayoutNode();
        handler.addView(holder);
        handler.getHolderToLayoutNode().put(holder, node);
        handler.getLayoutNodeToHolder().put(node, holder);
        holder.setImportantForAccessibility(2);
        // Kind 2 detaches the holder: it leaves the handler, both holder and node maps empty, and
        // its accessibility importance drops from 2 (no) back to 0 (auto).
        run(host, 2, holder);
        assertEquals(0, handler.getChildCount());
        assertTrue(handler.getHolderToLayoutNode().isEmpty() && handler.getLayoutNodeToHolder().isEmpty());
        assertEquals(0, holder.getImportantForAccessibility());

        AccessibilityDelegate delegate = new AccessibilityDelegate(host, 7);
        // Ids -1 and 3 get semantics nodes; only id 3 has non-empty bounds, which later end up in
        // the node info.
        delegate.currentNodes.i(-1, new SemanticsNodeWithBounds(new SemanticsNode(node), new Rect()));
        delegate.currentNodes.i(3, new SemanticsNodeWithBounds(new SemanticsNode(node), new Rect(1, 2, 3, 4)));
        delegate.n = 3;
        delegate.o = new AccessibilityNodeInfoCompat(AccessibilityNodeInfo.obtain());
        float[] position = {10f};
        ScrollAxisRange axis = new ScrollAxisRange(() -> position[0]);
        ScrollObservationScope observation = new ScrollObservationScope(7, axis, null);
        // Kind 3 on a scroll observation: the first run records position 10 without reporting a
        // changed subtree.
        run(observation, 3, delegate);
        assertNull(delegate.q.f(-1));
        assertEquals(10f, observation.M, 0f);
        position[0] = 25f;
        // After the axis moves to 25 the run reports the node's subtree as changed, copies the
        // bounds of id 3 into the info and records 25.
        run(observation, 3, delegate);
        assertSame(axis, delegate.q.f(-1));
        assertNull(delegate.r.f(-1));
        assertEquals(Arrays.asList(node), delegate.changedSubtrees);
        Rect bounds = new Rect();
        delegate.o.a.getBoundsInScreen(bounds);
        assertEquals(new Rect(1, 2, 3, 4), bounds);
        assertEquals(25f, observation.M, 0f);
        // A further run at the same position adds no second subtree.
        run(observation, 3, delegate);
        assertEquals(1, delegate.changedSubtrees.size());
    }

    @Test
    public void stateCallbackAndLaunchCases() {
        Animatable animatable = new Animatable(v -> v instanceof Number ? ((Number) v).floatValue() : Float.NaN, 0, "running");
        animatable.j.a = 5f;
        // Kind 0 with a numeric payload returns Unit, after which i.a is 3, j.a has gone from 5 to
        // 0 and animation is null.
        assertSame(Unit.INSTANCE, run(animatable, 0, 3));
        assertEquals(3f, animatable.i.a, 0f);
        assertEquals(0f, animatable.j.a, 0f);
        assertNull(animatable.animation);
        animatable.animation = "running";
        // With animation set, a non-numeric payload only replaces value; animation and i.a are
        // untouched.
        run(animatable, 0, "x");
        assertEquals("x", animatable.value);
        assertEquals("running", animatable.animation);
        assertEquals(3f, animatable.i.a, 0f);

        // Kind 4 hands the payload to a ValueReceiver and kind 6 hands the event to the node's
        // callback, in call order.
        run((ValueReceiver) seen::add, 4, "four");
        CallbackEvent event = new CallbackEvent();
        run(new EventCallbackNode(x -> seen.add(x)), 6, event);
        assertEquals(Arrays.asList("four", event), seen);

        int[] writes = {0};
        MutableState state = new SnapshotMutableState(new TextFieldValue(new AnnotatedString("a"), 5L, null)) {
            @Override
            public void setValue(Object value) {
                writes[0]++;
                super.setValue(value);
            }
        };
        // Kind 5 writes the TextFieldValue into the state only when it differs: same text and
        // selection 5 write nothing, selection 6 writes, and adding a composition writes again,
        // two writes in all.
        run(new TextFieldValue(new AnnotatedString("a"), 5L, null), 5, state);
        run(new TextFieldValue(new AnnotatedString("a"), 6L, null), 5, state);
        run(new TextFieldValue(new AnnotatedString("a"), 6L, "composing"), 5, state);
        assertEquals(2, writes[0]);

        TextFieldState field = new TextFieldState();
        field.u = x -> seen.add(x);
        // Kind 7 passes an ImeAction with code 4 to the field's callback and returns true; it
        // lands at index 2 after the two earlier entries.
        assertEquals(true, run(field, 7, new ImeActionEvent(4)));
        assertEquals(4, ((ImeAction) seen.get(2)).a);
        seen.clear();
        KeyboardActionScope scope = seen::add;
        // Kind 8 on an unfocused field returns true and calls nothing.
        assertEquals(true, run(field, 8, scope));
        field.focused = true;
        PlatformTextInputSession session = new PlatformTextInputSession();
        field.c = session;
        // Once focused with a session, the scope receives FocusDirection.P and the keyboard is not
        // shown.
        run(field, 8, scope);
        assertEquals(Arrays.asList(FocusDirection.P), seen);
        assertFalse(session.keyboardShown);

        Ref.ObjectRef holder = new Ref.ObjectRef();
        // Kind 9 stores the semantics source's value in the holder; kind 10 replaces it with the
        // consumer's value for CompositionLocal.a.
        run(holder, 9, (SemanticsSourceNode) () -> "semantics");
        assertEquals("semantics", holder.element);
        LocalsReaderNode consumer = new LocalsReaderNode();
        consumer.a.put(CompositionLocal.a, "local");
        run(holder, 10, consumer);
        assertEquals("local", holder.element);

        LayoutCoordinates coordinates = new LayoutCoordinates();
        // Kind 13 wraps the coordinates in PositionedCoordinates for the supplied callback; a
        // supplier returning null makes the call add nothing, so the entry sits at index 1 after
        // P.
        run(new PositionedCallbackNode(() -> x -> seen.add(x)), 13, coordinates);
        run(new PositionedCallbackNode(() -> null), 13, coordinates);
        assertSame(coordinates, ((PositionedCoordinates) seen.get(1)).a);

        // Unconfined runs a launched coroutine in the calling thread until it first suspends, so
        // kind 14's effect is visible as soon as run returns.
        CoroutineScope launchScope = () -> Dispatchers.getUnconfined();
        BottomSheetState refusing = new BottomSheetState(new SheetAnchorState(v -> false, SheetValue.Expanded));
        BottomSheetState sheet = new BottomSheetState(new SheetAnchorState(v -> v == SheetValue.PartiallyExpanded, SheetValue.Expanded));
        // Kind 14 returns true here; the refusing anchor keeps Expanded while the accepting one
        // ends at PartiallyExpanded.
        assertEquals(true, run(refusing, 14, launchScope));
        run(sheet, 14, launchScope);
        assertEquals(SheetValue.Expanded, refusing.a_2.e);
        assertEquals(SheetValue.PartiallyExpanded, sheet.a_2.e);

        FloatRect provided = new FloatRect(1, 2, 3, 4);
        // Kind 16 returns a given rect as it is.
        assertSame(provided, run(provided, 16, null));
        ModifierNode tail = new ModifierNode();
        NodeCoordinator coordinator = new NodeCoordinator(tail, (4L << 32) | 6L);
        // With a null target the rect comes from the coordinator, and is null while the tail's W
        // is false.
        assertNull(run(null, 16, coordinator));
        tail.W = true;
        // With W true the rect spans 0,0 to the packed size: width 4 from the high half, height 6
        // from the low.
        FloatRect rect = (FloatRect) run(null, 16, coordinator);
        assertEquals(Arrays.asList(0f, 0f, 4f, 6f), Arrays.asList(rect.left, rect.top, rect.right, rect.bottom));
    }

    /**
     * Builds a draw node with M set to kinds that logs its name, suffixed +fresh when the
     * configuration's M is true.
     */
    private ModifierNode recording(String name, int kinds) {
        DrawModifierNode node = new DrawModifierNode(c -> seen.add(name + (((SemanticsConfiguration) c).M ? "+fresh" : "")));
        node.M = kinds;
        return node;
    }

    /**
     * A semantics node whose d0 and g0 both return true, logging whether the configuration's M was
     * true when it was applied.
     */
    class Fresh extends ModifierNode implements SemanticsModifierNode {
        @Override
        public boolean d0() {
            return true;
        }

        @Override
        public boolean g0() {
            return true;
        }

        @Override
        public void G(SemanticsConfiguration configuration) {
            seen.add(configuration.M ? "fresh+fresh" : "fresh");
        }
    }

    @Test
    public void semanticsWalkAndPlacement() {
        ChainHeadNode head = new ChainHeadNode();
        ModifierNode skipped = recording("skipped", 4);
        ModifierNode first = recording("first", 8);
        DelegatingNode delegating = new DelegatingNode();
        delegating.M = 8;
        delegating.Y = new Fresh();
        delegating.Y.M = 8;
        delegating.Y.P = recording("second", 8);
        // Chain: head, skipped with M 4, first with M 8, then delegating, whose delegate Fresh
        // links on through P to second.
        head.O = skipped;
        skipped.O = first;
        first.O = delegating;
        delegating.N = 8;
        LayoutNode layoutNode = new LayoutNode();
        layoutNode.g0 = new NodeChain(head, delegating);
        Ref.ObjectRef holder = new Ref.ObjectRef();
        SemanticsConfiguration initial = new SemanticsConfiguration();
        holder.element = initial;
        // Kind 11 walks the chain: skipped is passed over, first and second log plain, Fresh logs
        // last and sees M true, and the holder gets a new configuration whose L is true.
        run(layoutNode, 11, holder);
        assertEquals(Arrays.asList("first", "second", "fresh+fresh"), seen);
        assertNotSame(initial, holder.element);
        assertTrue(((SemanticsConfiguration) holder.element).L);
        delegating.N = 0;
        // With delegating's N set to 0 the walk logs nothing more.
        run(layoutNode, 11, holder);
        assertEquals(3, seen.size());

        layoutNode.owner = host;
        Placeable placeable = new Placeable();
        placeable.O = (1L << 32) | 2L;
        LayoutMeasurePassDelegate measure = new LayoutMeasurePassDelegate(layoutNode, placeable);
        // Kind 12 places through the host's placement scope at the placeable's O plus the pending
        // offset: (1, 2) + (10, 20) = (11, 22), with z-index 3 and no layer.
        run(measure, 12, new PendingPlacement(null, (10L << 32) | 20L, 3f));
        assertEquals(Arrays.asList(placeable), host.getPlacementScope().placed);
        assertEquals((11L << 32) | 22L, placeable.position);
        assertEquals(3f, placeable.zIndex, 0f);
        assertNull(placeable.layerBlock);
        placeable.X = new LayoutCoordinates();
        placeable.X.S = new PlacementScope();
        Function1 layer = x -> null;
        // Once the placeable's X has its own scope S, placement goes there and the layer block is
        // stored.
        run(measure, 12, new PendingPlacement(layer, 0L, 0f));
        assertEquals(Arrays.asList(placeable), placeable.X.S.placed);
        assertSame(layer, placeable.layerBlock);
    }

    @Test
    public void setVisitAndMagnifierCentre() {
        long empty = 0x8080808080808080L;
        // Each long holds eight one-byte slots; bytes 0 and 5 of the first word and byte 2 of the
        // second are overwritten, so kind 15 visits keys 0, 5 and 8 + 2 = 10.
        long group0 = (empty & ~0xffL & ~(0xffL << 40)) | 0x11L | (0x22L << 40);
        long group1 = (empty & ~(0xffL << 16)) | (0x33L << 16);
        Object[] keys = new Object[16];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = i;
        }
        run(new ScatterSet(new long[] {group0, group1, empty}, keys), 15, (ElementVisitor) seen::add);
        // A set made only of the empty pattern visits nothing.
        run(new ScatterSet(new long[] {empty, empty, empty}, keys), 15, (ElementVisitor) seen::add);
        assertEquals(Arrays.asList(0, 5, 10), seen);

        // Packed offset returned when the magnifier has no position.
        long unspecified = 9205357640488583168L;
        SnapshotMutableState handle = new SnapshotMutableState(SelectionHandle.SelectionStart);
        TextSelectionManager manager = new TextSelectionManager(offset -> offset + 1, handle);
        manager.d = new TextFieldState();
        // Selection packs 7 in the high half and 3 in the low; lines end at 6 and 11, have right
        // edges 60 and 50, and span y 0–20 and 40–60.
        manager.d.a = new TextFieldValue(new AnnotatedString("hello world"), (7L << 32) | 3L, null);
        manager.d.layoutResult = new TextLayoutProxy(new TextLayout(new int[] {6, 11}, new float[] {0, 0}, new float[] {60, 50},
                new LineMetrics(new float[] {0, 40}, new float[] {20, 60})), 0L);
        manager.value = manager.d.a;
        SnapshotMutableState size = new SnapshotMutableState(new IntSize(100L << 32));
        // Kind 17 with no drag position yields the unspecified value.
        assertEquals(unspecified, ((Offset) run(manager, 17, size)).a);
        manager.dragPosition = new Offset(OffsetPacking.of(30f, 5f));
        // x follows the drag and y sits midway in the handle's line: the start offset 7 falls on
        // the second line, giving 50, and the end offset 3 on the first, giving 10.
        assertEquals(OffsetPacking.of(30f, 50f), ((Offset) run(manager, 17, size)).a);
        handle.setValue(SelectionHandle.SelectionEnd);
        assertEquals(OffsetPacking.of(30f, 10f), ((Offset) run(manager, 17, size)).a);
        manager.dragPosition = new Offset(OffsetPacking.of(120f, 5f));
        // A drag at x 120 past the 100-wide size yields unspecified, yet with a zero size the same
        // drag yields x 60, the first line's right edge.
        assertEquals(unspecified, ((Offset) run(manager, 17, size)).a);
        assertEquals(OffsetPacking.of(60f, 10f), ((Offset) run(manager, 17, new SnapshotMutableState(new IntSize(0L)))).a);
        handle.setValue(null);
        // With the handle cleared to null the result is unspecified.
        assertEquals(unspecified, ((Offset) run(manager, 17, size)).a);
    }
}
