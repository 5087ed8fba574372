/*
 * Value wrapper around a single packed int: equality, hash and text form all come from that int
 * alone, so instances with the same packed value are interchangeable, for example printing as
 * "PointerKeyboardModifiers(packedValue=5)".
 */
package unnamed;

public final class PointerKeyboardModifiers {
   public final int packedValue;

   public PointerKeyboardModifiers(int packedValue) {
      this.packedValue = packedValue;
   }

   @Override
   public final boolean equals(Object other) {
      return other instanceof PointerKeyboardModifiers && this.packedValue == ((PointerKeyboardModifiers)other).packedValue;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.packedValue);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PointerKeyboardModifiers(packedValue=");
      builder.append(this.packedValue);
      builder.append(')');
      return builder.toString();
   }
}
