package unnamed;

import kotlin.jvm.internal.Lambda;

/** Kotlin's lambda base class under the name these files use; the arity is the argument count. */
public abstract class ArityFunction extends Lambda<Object> {
    public ArityFunction(int arity) {
        super(arity);
    }
}
