package unnamed;

import kotlin.jvm.functions.Function2;

/** Kotlin's two-argument function type, under the name these files use. */
public interface BinaryFunction extends Function2<Object, Object, Object> {
}
