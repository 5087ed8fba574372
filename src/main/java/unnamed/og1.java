package unnamed;

import kotlin.jvm.internal.PropertyReference0;

/** Kotlin's bound property reference base (kotlin.jvm.internal.PropertyReference0) under its short name. */
public abstract class og1 extends PropertyReference0 {
    public og1(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
