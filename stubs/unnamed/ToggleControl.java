package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for the toolkit's toggle control: records its state and modifier, then its click action. */
public final class ToggleControl {
    private ToggleControl() {
    }

    public static void show(UiModifier modifier, Function0<Object> onClick, boolean selected, UiComposer composer, int changed) {
        composer.record("toggle " + selected + " " + modifier);
        composer.record(onClick);
    }
}
