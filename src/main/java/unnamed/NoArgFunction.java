package unnamed;

import kotlin.jvm.functions.Function0;

/** Kotlin's function type with no argument, under the name these files use. */
public interface NoArgFunction extends Function0<Object> {
}
