/*
 * Wraps a Kotlin lazy value, in the default synchronized mode, in a LazyValue.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Kotlin's lazy { }. */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static LazyValue of(Function0<Object> initializer) {
        return new LazyValue(LazyKt.lazy(initializer));
    }
}
