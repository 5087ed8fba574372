/*
 * Delegates both Lazy members to a wrapped Kotlin Lazy.
 */
package unnamed;

import kotlin.Lazy;

/** Kotlin's Lazy, handed on to. */
public final class LazyValue implements Lazy<Object> {
    private final Lazy<Object> lazy;

    public LazyValue(Lazy<Object> lazy) {
        this.lazy = lazy;
    }

    @Override
    public final Object getValue() {
        // With a lazy from LazyFactory, the first call runs the initializer and later calls reuse
        // its result.
        return this.lazy.getValue();
    }

    @Override
    public final boolean isInitialized() {
        return this.lazy.isInitialized();
    }
}
