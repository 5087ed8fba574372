package unnamed;

/** Stand-in for the toolkit's spacer: records it with its modifier. */
public final class SpacerLayout {
    private SpacerLayout() {
    }

    public static void render(UiComposer composer, UiModifier modifier) {
        composer.record("spacer " + modifier);
    }
}
