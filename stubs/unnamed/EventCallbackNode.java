package unnamed;

import kotlin.jvm.functions.Function1;

// Stands in for the UI toolkit's node holding an event callback Z.
public final class EventCallbackNode {
    public final Function1 Z;

    public EventCallbackNode(Function1 Z) {
        this.Z = Z;
    }
}
