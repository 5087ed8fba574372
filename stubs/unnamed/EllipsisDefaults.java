package unnamed;

/** Stand-in for the toolkit's default ellipsis style. */
public final class EllipsisDefaults {
    public static final EllipsisStyle DEFAULT = new EllipsisStyle();

    private EllipsisDefaults() {
    }
}
