package unnamed;

import kotlin.jvm.internal.PropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty0;

/**
 * kind 0 reads the layout direction of a AndroidComposeView receiver, and any other kind reads a MutableState receiver's
 * value. computeReflected returns this.
 */
public final class PropertyGetterReference extends PropertyReference0 implements KProperty0 {

    public final int kind;

    public PropertyGetterReference(int flags, int kind, Class owner, Object boundReceiver, String name, String signature) {
        super(boundReceiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final KCallable computeReflected() {
        return Reflection.property0(this);
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ((AndroidComposeView) this.receiver).getLayoutDirection_2();
            default:
                return ((MutableState) this.receiver).getValue();
        }
    }

    @Override
    public final Object invoke() {
        return get();
    }
}
