package unnamed;

import kotlin.jvm.functions.Function0;

/** The toggle's click handler: a no-argument function. */
public interface ToggleHandler extends Function0<Object> {
}
