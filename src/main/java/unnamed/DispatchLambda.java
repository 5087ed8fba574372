/*
 * Runs one of eighteen unrelated actions as a zero-argument function, chosen by caseId when invoke
 * is called. The constructor stores a target and a payload, and each branch casts them to the
 * types it needs, so a mismatched pair throws ClassCastException only at invoke time, not at
 * construction. Most branches return Unit; others return Boolean.TRUE, a call's result, a
 * rectangle, an Offset or null. The object holds no state beyond its three final fields, so invoke
 * can run any number of times with the same inputs.
 */
package unnamed;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class DispatchLambda extends Lambda implements Function0 {

    /**
     * Selects the branch in invoke: values 0 to 16 pick a numbered case, and any other value falls
     * to the text-selection branch.
     */
    public final int caseId;

    /**
     * The object each branch acts on, such as an Animatable, a view or a state holder; its
     * required type depends on caseId.
     */
    public final Object target;

    /**
     * Second input, cast per case like target; branches 9 and 10 read it to fill a Ref held in
     * target, while branch 16 uses it only when target is null.
     */
    public final Object payload;

    /**
     * super(0) declares arity zero to the Kotlin Lambda base, matching Function0; note the
     * argument order is target, caseId, payload.
     */
    public DispatchLambda(Object target, int caseId, Object payload) {
        super(0);
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int i = caseId;
        Unit unit = Unit.INSTANCE;
        Object arg = payload;
        Object obj = target;
        switch (i) {

            case 0: {
                // The payload is converted to a float through d().d(...); a NaN result skips the
                // reset of the adjuster's parent, but g(arg) still runs either way.
                Animatable animatable = (Animatable) obj;
                AnimatableAdjuster adjuster = animatable.m;
                float floatValue = animatable.d().d(arg);
                if (!Float.isNaN(floatValue)) {
                    Animatable parent = adjuster.a;
                    // For a valid value the parent's i is set to it and its j to zero before h is
                    // called with null.
                    parent.i.g(floatValue);
                    parent.j.g(0.0F);
                    animatable.h(null);
                }
                animatable.g(arg);
                return unit;
            }
            case 1:
                // Returns whatever AndroidComposeView.b gives for the key event, so the caller
                // gets that value instead of Unit.
                return AndroidComposeView.b((AndroidComposeView) obj, (KeyEvent) arg);
            case 2: {
                AndroidComposeView androidComposeView = (AndroidComposeView) obj;
                androidComposeView.getAndroidViewsHandler$ui_release().removeViewInLayout((AndroidViewHolder) arg);
                HashMap layoutNodeToHolder = androidComposeView.getAndroidViewsHandler$ui_release().getLayoutNodeToHolder();
                // The holder-to-node entry is removed first and the node it returns keys the
                // removal of the reverse entry, keeping both maps in step; an unknown holder makes
                // that second removal use a null key. The view's accessibility importance is then
                // reset to 0, the auto setting.
                Object removedNode = androidComposeView.getAndroidViewsHandler$ui_release().getHolderToLayoutNode().remove(arg);
                TypeIntrinsics.asMutableMap(layoutNodeToHolder).remove(removedNode);
                ((View) arg).setImportantForAccessibility(0);
                return unit;
            }
            case 3: {
                AccessibilityDelegate accessibilityDelegate = (AccessibilityDelegate) arg;
                ScrollObservationScope scrollObservation = (ScrollObservationScope) obj;
                ScrollAxisRange horizontalAxis = scrollObservation.O;
                ScrollAxisRange verticalAxis = scrollObservation.P;
                Float horizontalPrevious = scrollObservation.M;
                Float verticalPrevious = scrollObservation.N;
                float verticalDelta = 0.0f;
                // An axis contributes only when both its range and its previous value exist; e.g.
                // previous 10 and current 25 give a delta of 15, while a missing previous value
                // gives 0.
                float horizontalDelta = (horizontalAxis == null || horizontalPrevious == null) ? 0.0f : ((Number) horizontalAxis.a.invoke()).floatValue() - horizontalPrevious.floatValue();
                if (verticalAxis != null && verticalPrevious != null) {
                    verticalDelta = ((Number) verticalAxis.a.invoke()).floatValue() - verticalPrevious.floatValue();
                }
                // All the update work runs only when at least one axis moved; otherwise only the
                // stored previous values are refreshed below.
                if (horizontalDelta != 0.0f || verticalDelta != 0.0f) {
                    int rawId = scrollObservation.K;
                    // w is the id used below both to look up the scrolled node and to key its axis
                    // ranges in q and r.
                    int w = accessibilityDelegate.w(rawId);
                    // Refreshes the screen bounds of node n on the cached node info o; an
                    // IllegalStateException while computing them is swallowed so the scroll update
                    // still goes on.
                    SemanticsNodeWithBounds node = (SemanticsNodeWithBounds) accessibilityDelegate.m().f(accessibilityDelegate.n);
                    if (node != null) {
                        try {
                            AccessibilityNodeInfoCompat nodeInfo = accessibilityDelegate.o;
                            if (nodeInfo != null) {
                                Rect bounds = accessibilityDelegate.d(node);
                                nodeInfo.a.setBoundsInScreen(bounds);
                            }
                        } catch (IllegalStateException ignored) {
                        }
                    }

                    // The host view d is invalidated even when the bounds refresh failed or was
                    // skipped.
                    accessibilityDelegate.d.invalidate();
                    SemanticsNodeWithBounds scrolledNode = (SemanticsNodeWithBounds) accessibilityDelegate.m().f(w);
                    if (scrolledNode != null) {
                        SemanticsNode semanticsNode = scrolledNode.a;
                        if (semanticsNode != null) {
                            LayoutNode layoutNode = semanticsNode.c;
                            if (layoutNode != null) {
                                // Ranges are recorded and s(layoutNode) is called only when the
                                // scrolled node, its semantics node and its layout node all
                                // resolve.
                                if (horizontalAxis != null) {
                                    accessibilityDelegate.q.i(w, horizontalAxis);
                                }
                                if (verticalAxis != null) {
                                    accessibilityDelegate.r.i(w, verticalAxis);
                                }
                                accessibilityDelegate.s(layoutNode);
                            }
                        }
                    }
                }
                // Current positions become the new previous values on every call, moved or not, so
                // the next call measures movement from here.
                if (horizontalAxis != null) {
                    scrollObservation.M = (Float) horizontalAxis.a.invoke();
                }
                if (verticalAxis != null) {
                    scrollObservation.N = (Float) verticalAxis.a.invoke();
                }
                return unit;
            }
            case 4:
                ((ValueReceiver) obj).i(arg);
                return unit;
            case 5: {
                TextFieldValue newValue = (TextFieldValue) obj;
                long range = newValue.b;
                MutableState valueState = (MutableState) arg;
                // The state is written only when the selection range or c differs from the stored
                // value; other fields are not compared.
                if (!TextRange.a(range, ((TextFieldValue) valueState.getValue()).b) || !EqualityUtils.areEqual(newValue.c, ((TextFieldValue) valueState.getValue()).c)) {
                    valueState.setValue(newValue);
                }
                return unit;
            }
            case 6:
                ((EventCallbackNode) obj).Z.invoke((CallbackEvent) arg);
                return unit;
            case 7: {
                // The IME action code is wrapped in ImeAction and handed to callback u; TRUE is
                // returned regardless.
                Function1 callback = ((TextFieldState) obj).u;
                int code = ((ImeActionEvent) arg).e;
                callback.invoke(new ImeAction(code));
                return Boolean.TRUE;
            }
            case 8: {
                TextFieldState fieldState = (TextFieldState) obj;
                KeyboardActionScope actionScope = (KeyboardActionScope) arg;
                // If b() is false, focus moves in direction P; otherwise the current input
                // session, when present, has b() called on it. Both paths return TRUE.
                if (!fieldState.b()) {
                    actionScope.a(FocusDirection.P);
                } else {
                    TextInputSession inputSession = fieldState.c;
                    if (inputSession != null) {
                        ((PlatformTextInputSession) inputSession).b();
                    }
                }
                return Boolean.TRUE;
            }
            // The result goes into the Ref's element, so the caller reads it from the Ref rather
            // than from the return value; case 10 works the same way.
            case 9:
                ((Ref.ObjectRef) obj).element = ((SemanticsSourceNode) arg).D0();
                return unit;
            case 10:
                ((Ref.ObjectRef) obj).element = LocalLookup.a((LocalsReaderNode) arg, CompositionLocal.a);
                return unit;
            case 11: {
                // Precondition: holder.element already holds a SemanticsConfiguration, or the
                // first semantics node reached has d0() true, since the element is cast and used
                // before any other assignment.
                NodeChain nodeChain = ((LayoutNode) obj).g0;
                Ref.ObjectRef holder = (Ref.ObjectRef) arg;
                // Walk the node chain and apply every node that carries the semantics flag.
                if ((((ModifierNode) nodeChain.f).N & 8) != 0) {
                    // The aggregate mask N on f is checked first, so a chain with no flagged node
                    // is skipped without a walk; otherwise each node from head e is followed
                    // through O.
                    for (ModifierNode node = (ChainHeadNode) nodeChain.e; node != null; node = node.O) {
                        if ((node.M & 8) != 0) {
                            ModifierNode current = node;
                            // The stack is created only when a delegating node has two or more
                            // flagged children, with room for 16 entries.
                            MutableVector stack = null;
                            while (current != null) {
                                if (current instanceof SemanticsModifierNode) {
                                    SemanticsModifierNode semantics = (SemanticsModifierNode) current;
                                    // When d0() is true, a fresh configuration replaces holder.element,
                                    // so anything applied by earlier nodes is discarded from the
                                    // holder.
                                    if (semantics.d0()) {
                                        SemanticsConfiguration configuration = new SemanticsConfiguration();
                                        holder.element = configuration;
                                        configuration.M = true;
                                    }
                                    if (semantics.g0()) {
                                        ((SemanticsConfiguration) holder.element).L = true;
                                    }
                                    semantics.G((SemanticsConfiguration) holder.element);
                                } else if ((current.M & 8) != 0 && (current instanceof DelegatingNode)) {
                                    // With exactly one flagged child the walk descends into it
                                    // directly; with more, the pending node and each further child
                                    // are pushed. E.g. flagged children A, B, C: current becomes
                                    // A, then A and B are pushed, then C, and the next node is
                                    // taken below.
                                    int count = 0;
                                    for (ModifierNode child = ((DelegatingNode) current).Y; child != null; child = child.P) {
                                        if ((child.M & 8) != 0) {
                                            count++;
                                            if (count == 1) {
                                                current = child;
                                            } else {
                                                if (stack == null) {
                                                    stack = new MutableVector(new ModifierNode[16]);
                                                }
                                                if (current != null) {
                                                    stack.c(current);
                                                    current = null;
                                                }
                                                stack.c(child);
                                            }
                                        }
                                    }
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                // Reached after a semantics node, a non-delegating node, or a
                                // delegating node with zero or several flagged children; the next
                                // node comes from NodeStack.b(stack).
                                current = NodeStack.b(stack);
                            }
                        }
                    }
                }
                return unit;
            }
            case 12: {
                LayoutMeasurePassDelegate measureNode = (LayoutMeasurePassDelegate) obj;
                LayoutCoordinates parentData = measureNode.a().X;
                PlacementScope placementScope;
                // The placement scope is the parent coordinates' S when both exist, otherwise the
                // owning AndroidComposeView's scope.
                if (parentData == null || (placementScope = parentData.S) == null) {
                    placementScope = ((AndroidComposeView) OwnerOfNode.a(measureNode.a)).getPlacementScope();
                }
                PendingPlacement placement = (PendingPlacement) arg;
                // The two branches differ only in passing layerBlock or null to d0; both add the
                // placeable's O offset to the requested position through IntOffsets.c.
                Function1 layerBlock = placement.j0;
                if (layerBlock == null) {
                    Placeable placeable = measureNode.a();
                    long position = placement.k0;
                    float zIndex = placement.l0;
                    // getClass() throws NullPointerException here if neither source supplied a
                    // scope.
                    placementScope.getClass();
                    PlacementScope.a(placementScope, placeable);
                    placeable.d0(IntOffsets.c(position, placeable.O), zIndex, null);
                } else {
                    Placeable placeable = measureNode.a();
                    long position = placement.k0;
                    float zIndex = placement.l0;
                    placementScope.getClass();
                    PlacementScope.a(placementScope, placeable);
                    placeable.d0(IntOffsets.c(position, placeable.O), zIndex, layerBlock);
                }
                return unit;
            }
            case 13: {
                // The callback is read from K.c() at invoke time, so the current one is used; when
                // none is set nothing happens.
                Function1 callback = ((PositionedCallbackNode) obj).K.c();
                if (callback != null) {
                    LayoutCoordinates coordinates = (LayoutCoordinates) arg;
                    callback.invoke(new PositionedCoordinates(coordinates));
                }
                return unit;
            }
            case 14: {
                BottomSheetState bottomSheetDialogFragment = (BottomSheetState) obj;
                // The settle block is launched in the payload's coroutine scope only when
                // predicate d accepts PartiallyExpanded; TRUE is returned either way.
                if ((Boolean) bottomSheetDialogFragment.a_2.d.invoke(SheetValue.PartiallyExpanded)) {
                    BuildersKt.launch((CoroutineScope) arg, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SheetSettleBlock(bottomSheetDialogFragment, null, 5));
                }
                return Boolean.TRUE;
            }
            case 15: {
                ScatterSet hashSet = (ScatterSet) obj;
                ElementVisitor visitor = (ElementVisitor) arg;
                Object[] keys = hashSet.b;
                long[] metadata = hashSet.a;
                // metadata holds one long per group of eight key slots; lastIndex is the final
                // group scanned, so an array with fewer than two entries means nothing is visited.
                int lastIndex = metadata.length - 2;
                // Visit each occupied slot, scanning the control bytes eight at a time.
                if (lastIndex >= 0) {
                    int groupIndex = 0;
                    while (true) {
                        long group = metadata[groupIndex];
                        // Groups failing this test are skipped without reading any key.
                        if ((((~group) << 7) & group & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Every group but the last scans eight slots and the last scans seven.
                            // E.g. with lastIndex 2, at groupIndex 0 ~(-2) is 1 and 1 >>> 31 is 0,
                            // giving 8; at groupIndex 2 ~0 is -1, whose >>> 31 is 1, giving 7.
                            int slotsInGroup = 8 - ((~(groupIndex - lastIndex)) >>> 31);
                            for (int slot = 0; slot < slotsInGroup; slot++) {
                                // The low byte describes the current slot; below 128 the key at
                                // groupIndex * 8 + slot is passed to visitor.w, then the group
                                // shifts one byte for the next slot.
                                if ((group & 255) < 128) {
                                    visitor.w(keys[(groupIndex << 3) + slot]);
                                }
                                group >>= 8;
                            }
                            // Only the last group scans fewer than eight slots, so a short scan
                            // ends the walk.
                            if (slotsInGroup != 8) {
                                return unit;
                            }
                        }
                        // Ends the loop when the last group was skipped by the test above.
                        if (groupIndex == lastIndex) {
                            return unit;
                        }
                        groupIndex++;
                    }
                }
                return unit;
            }
            case 16: {
                FloatRect provided = (FloatRect) obj;
                Object result = null;
                // A given rectangle is returned unchanged; otherwise one is built at offset 0 with
                // the node's size M, but only when L0().W is true, else null is returned.
                if (provided == null) {
                    NodeCoordinator node = (NodeCoordinator) arg;
                    if (!node.L0().W) {
                        node = null;
                    }
                    if (node != null) {
                        result = RectFactory.fromOffsetAndSize(0L, IntSizes.b(node.M));
                    }
                } else {
                    result = provided;
                }
                return result;
            }
            default: {
                TextSelectionManager manager = (TextSelectionManager) obj;
                // The high 32 bits of this packed size are the width used in the distance test
                // below.
                long size = ((IntSize) ((MutableState) arg).getValue()).a;
                Offset dragPosition = manager.g();
                // Preset packed value returned whenever any lookup below fails or the drag strays
                // too far from the line.
                long center = 9205357640488583168L;
                if (dragPosition != null) {
                    long position = dragPosition.a;
                    TextFieldState fieldState = manager.d;
                    AnnotatedString text = fieldState != null ? fieldState.a.a : null;
                    if (text != null && text.K.length() != 0) {
                        SelectionHandle handle = (SelectionHandle) manager.o.getValue();
                        // A null handle maps to -1 and skips the whole computation, leaving center
                        // at its preset value.
                        int handleIndex = handle == null ? -1 : SelectionHandleMappings.$SwitchMap$unnamed$SelectionHandle[handle.ordinal()];
                        if (handleIndex != -1) {
                            long rangeEdge;
                            // Mapped indices 1 and 2 take the high 32 bits of the packed range,
                            // and 3 takes the low 32 bits. Any other index calls Failures.noMatch() and
                            // returns null.
                            if (!(handleIndex == 1 || handleIndex == 2)) {
                                if (handleIndex == 3) {
                                    long packedRange = manager.j().b;
                                    rangeEdge = packedRange & 0xffffffffL;
                                } else {
                                    Failures.noMatch();
                                    return null;
                                }
                            } else {
                                long packedRange = manager.j().b;
                                rangeEdge = packedRange >> 32;
                            }
                            // The chosen range edge is narrowed to an int, then mapped through
                            // manager.b.f and clamped to 0..text length before the line lookup.
                            int rawOffset = (int) rangeEdge;
                            TextFieldState layoutState = manager.d;
                            if (layoutState != null) {
                                TextLayoutProxy layoutResult = layoutState.d();
                                if (layoutResult != null) {
                                    TextFieldState textState = manager.d;
                                    if (textState != null) {
                                        AnnotatedString currentText = textState.a.a;
                                        if (currentText != null) {
                                            int transformedOffset = GeometryUtils.clamp(manager.b.f(rawOffset), 0, currentText.K.length());
                                            float x = OffsetPacking.getX(layoutResult.d(position));
                                            TextLayout multiParagraph = layoutResult.a;
                                            int line = multiParagraph.e(transformedOffset);
                                            LineMetrics lineMetrics = multiParagraph.b;
                                            float lineLeft = multiParagraph.f(line);
                                            float lineRight = multiParagraph.g(line);
                                            // x is clamped between the line's two edges in
                                            // whichever order they come; e.g. edges 10 and 200
                                            // with x 250 give 200, and a width of 80 allows 40, so
                                            // the gap of 50 leaves center preset. A zero size
                                            // always follows.
                                            float clampedX = GeometryUtils.clamp(x, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight));
                                            // Only follow the drag while it stays within half the magnifier width of the line.
                                            if (IntSize.a(size, 0L) || !(Math.abs(x - clampedX) > ((int) (size >> 32)) / 2)) {
                                                float top = lineMetrics.d(line);
                                                // The y coordinate lies midway between d(line) and
                                                // b(line); e.g. 20 and 40 give 30.
                                                center = OffsetPacking.of(clampedX, (lineMetrics.b(line) - top) / 2.0f + top);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The packed value is wrapped in Offset on every path except the unmatched handle
                // index, which returns null.
                return new Offset(center);
            }
        }
    }
}
