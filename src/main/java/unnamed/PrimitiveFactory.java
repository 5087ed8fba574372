package unnamed;

/** Makes one primitive from a set of primitives that has a primary entry. */
public interface PrimitiveFactory {
    Class getPrimitiveClass();

    Object getPrimitive(PrimitiveGroup primitiveGroup);

    Class getInputPrimitiveClass();
}
