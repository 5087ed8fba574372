package unnamed;

/** Stand-in for the toolkit's draw style: fill or stroke. */
public abstract class DrawStyleBase {
}
