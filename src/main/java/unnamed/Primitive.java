package unnamed;

/** The primitive PrimaryPrimitiveFactory makes and takes. */
public final class Primitive {
}
