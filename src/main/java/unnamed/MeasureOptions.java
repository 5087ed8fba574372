/*
 * Immutable bundle of a layout config with visible and compact flags, fixed at construction.
 */
package unnamed;

public final class MeasureOptions {
    public final LayoutConfig config;
    public final boolean isVisible;
    public final boolean isCompact;

    public MeasureOptions(LayoutConfig config, boolean isVisible, boolean isCompact) {
        this.config = config;
        this.isVisible = isVisible;
        this.isCompact = isCompact;
    }
}
