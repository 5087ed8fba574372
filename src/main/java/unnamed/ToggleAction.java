package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The toggle's click action: runs the handler. Kind 0 is the padded row's toggle, 1 the bare one. */
public final class ToggleAction extends Lambda<Object> implements Function0<Object> {
    public final ToggleHandler handler;
    public final int kind;

    public ToggleAction(ToggleHandler handler, int kind) {
        super(0);
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.handler.invoke();
        return Unit.INSTANCE;
    }
}
