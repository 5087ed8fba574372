/*
 * Checks that ConstantSupplier equality and hash follow the held value, null included, that it is
 * not equal to the bare value, and that its text reads Suppliers.ofInstance(value).
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ConstantSupplierTest {
    @Test
    public void equalityHashAndText() {
        ConstantSupplier supplier = new ConstantSupplier("x");
        assertEquals(new ConstantSupplier("x"), supplier);
        assertEquals(new ConstantSupplier("x").hashCode(), supplier.hashCode());
        assertNotEquals(new ConstantSupplier("y"), supplier);
        assertNotEquals("x", supplier);
        // Two null-holding suppliers are equal, so equality tolerates a null value.
        assertEquals(new ConstantSupplier(null), new ConstantSupplier(null));
        assertNotEquals(new ConstantSupplier(null), supplier);
        assertEquals("Suppliers.ofInstance(x)", supplier.toString());
    }
}
