package unnamed;

/** Stand-in for the toolkit's modifier materializer; this stand-in has no composed elements to expand. */
public final class ModifierMaterializer {
    private ModifierMaterializer() {
    }

    public static UiModifier materialize(UiComposer composer, UiModifier modifier) {
        return modifier;
    }
}
