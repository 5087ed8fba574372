package unnamed;

import kotlin.reflect.KCallable;

/** Kotlin's KCallable under its short name. */
public interface a11 extends KCallable {
}
