package unnamed;

import kotlin.jvm.functions.Function1;

/** Kotlin's one-argument function type, as a text field's action callback is typed. */
public interface j30 extends Function1 {
}
