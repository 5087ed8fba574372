package androidx.compose.foundation;

import unnamed.InteractionSourceHandle;
import unnamed.UiModifier;

/** Stand-in for the toolkit's hover modifier. */
public final class HoverableKt {
    private HoverableKt() {
    }

    public static UiModifier hoverable(UiModifier modifier, InteractionSourceHandle source) {
        // Ignores the interaction source; Compose's hoverable emits hover events into it.
        return modifier.with("hoverable");
    }
}
