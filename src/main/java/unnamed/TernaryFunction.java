package unnamed;

import kotlin.jvm.functions.Function3;

/** Kotlin's three-argument function type, under the name these files use. */
public interface TernaryFunction extends Function3<Object, Object, Object, Object> {
}
