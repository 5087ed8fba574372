/*
 * Abstract BaseType subtype whose only member is the constant DEFAULT_VALUE, zero.
 */
package unnamed;

public abstract class ConstantHolder extends BaseType {
   public static final int DEFAULT_VALUE = 0;
}
