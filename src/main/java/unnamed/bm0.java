package unnamed;

import kotlin.jvm.functions.Function1;

/** Kotlin's one-argument function type under its short name. */
public interface bm0 extends Function1 {
}
