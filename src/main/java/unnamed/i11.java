package unnamed;

import kotlin.reflect.KProperty0;

/** Kotlin's KProperty0 under its short name. */
public interface i11 extends KProperty0, a11 {
}
