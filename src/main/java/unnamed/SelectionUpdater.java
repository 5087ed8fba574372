/*
 * A one-argument lambda that writes selection-handle info into a semantics receiver. It reads the
 * provider's current position, stores a HandleInfo under SelectionSemantics.handleInfo and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectionUpdater extends Lambda<Object> implements Function1<Object, Object> {
    public final PositionProvider $selectionProvider;
    public final boolean $shouldMoveToSelectionStart;
    public final boolean $showAtStart;

    public SelectionUpdater(PositionProvider positionProvider, boolean z, boolean z2) {
        super(1);
        this.$selectionProvider = positionProvider;
        // The second constructor argument sets showAtStart and the third sets
        // shouldMoveToSelectionStart, in that order.
        this.$showAtStart = z;
        this.$shouldMoveToSelectionStart = z2;
    }

    @Override // Function1<Object, Object>
    public final Object invoke(Object obj) {
        SemanticsReceiver receiver = (SemanticsReceiver) obj;
        long position = this.$selectionProvider.currentPosition();
        // showAtStart picks SelectionStart over SelectionEnd, and the move flag picks 1 over 3.
        // The last argument records whether the position is specified.
        receiver.set(SelectionSemantics.handleInfo, new HandleInfo(this.$showAtStart ? HandleKind.SelectionStart : HandleKind.SelectionEnd, position, this.$shouldMoveToSelectionStart ? 1 : 3, OffsetPacking.isSpecified(position)));
        return Unit.INSTANCE;
    }
}
