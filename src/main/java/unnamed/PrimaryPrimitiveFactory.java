/*
 * Factory that reports Primitive as both its input and output class; getPrimitive returns a fresh
 * Primitive only when the group has a primary entry.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class PrimaryPrimitiveFactory implements PrimitiveFactory {
    public static final PrimaryPrimitiveFactory INSTANCE = new PrimaryPrimitiveFactory();

    @Override
    public final Class getPrimitiveClass() {
        return Primitive.class;
    }

    @Override
    public final Object getPrimitive(PrimitiveGroup primitiveGroup) {
        Object obj = primitiveGroup.primary;
        if (obj != null) {
            Iterator iterator = ((ConcurrentMap) primitiveGroup.entries).values().iterator();
            while (iterator.hasNext()) {
                for (PrimitiveEntry primitiveEntry : (List<PrimitiveEntry>) iterator.next()) {
                    Primitive primitive = (Primitive) primitiveEntry.primitive;
                }
            }
            return new Primitive();
        }
        // A group without a primary is rejected through ValidationUtils.fail; the null return is
        // reached only if that call returns normally.
        ValidationUtils.fail("no primary in primitive set");
        return null;
    }

    @Override
    public final Class getInputPrimitiveClass() {
        return Primitive.class;
    }
}
