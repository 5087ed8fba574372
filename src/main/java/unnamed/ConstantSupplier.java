package unnamed;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Equality delegates to EqualityUtils.areEqual on value. hashCode and equals accept a null value, but toString then
 * throws NullPointerException.
 */
public final class ConstantSupplier implements Serializable {
    public final Object value;

    public ConstantSupplier(Object instance) {
        this.value = instance;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConstantSupplier) {
            return EqualityUtils.areEqual(this.value, ((ConstantSupplier) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final String toString() {
        return CommonHelpers.surround("Suppliers.ofInstance(", this.value.toString(), ")");
    }
}
