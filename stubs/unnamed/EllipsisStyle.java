package unnamed;

/** Stand-in for the toolkit's ellipsis style. */
public final class EllipsisStyle {
}
