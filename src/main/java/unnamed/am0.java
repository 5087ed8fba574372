package unnamed;

import kotlin.jvm.functions.Function0;

/** Kotlin's no-argument function type under its short name. */
public interface am0 extends Function0 {
}
