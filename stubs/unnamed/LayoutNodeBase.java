package unnamed;

/** Stand-in for the toolkit's modifier node base class. */
public abstract class LayoutNodeBase {
}
