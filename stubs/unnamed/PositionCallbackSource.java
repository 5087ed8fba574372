package unnamed;

import kotlin.jvm.functions.Function1;

// Stands in for the UI toolkit's holder of a positioned callback: c gives it, or null.
public interface PositionCallbackSource {
    Function1 c();
}
