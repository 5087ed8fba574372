package unnamed;

/** Stand-in for the toolkit's toggle control: records its state and modifier, then its click action. */
public final class ToggleControl {
    private ToggleControl() {
    }

    public static void show(UiModifier modifier, NoArgFunction onClick, boolean selected, UiComposer composer, int changed) {
        composer.record("toggle " + selected + " " + modifier);
        composer.record(onClick);
    }
}
