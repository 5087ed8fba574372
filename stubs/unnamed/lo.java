package unnamed;

import kotlin.jvm.functions.Function1;

// Stands in for the UI toolkit's node holding an event callback Z.
public final class lo {
    public final Function1 Z;

    public lo(Function1 Z) {
        this.Z = Z;
    }
}
