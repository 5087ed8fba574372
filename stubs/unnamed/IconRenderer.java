package unnamed;

/** Stand-in for the toolkit's icon: records the icon's name and tint. */
public final class IconRenderer {
    private IconRenderer() {
    }

    public static void draw(VectorIcon icon, String contentDescription, UiModifier modifier, long tint, UiComposer composer, int changed, int defaults) {
        composer.record("icon " + icon.name + " " + Long.toHexString(tint) + (contentDescription != null ? " " + contentDescription : ""));
    }
}
