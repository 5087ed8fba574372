package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument callback: Kotlin's function type under the name these files use. */
public interface ReadObserver extends Function1<Object, Object> {
}
