package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// Stands in for the UI toolkit's sheet coroutine block; kind 5 settles the sheet at PartiallyExpanded.
public final class SheetSettleBlock implements Function2 {
    public final Object a;
    public final int b;

    public SheetSettleBlock(Object target, Continuation completion, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (b == 5) {
            ((BottomSheetState) a).a_2.e = SheetValue.PartiallyExpanded;
        }
        return Unit.INSTANCE;
    }
}
