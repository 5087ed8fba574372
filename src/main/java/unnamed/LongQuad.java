/*
 * Immutable holder for four long values whose equality goes through ColorValues.colorEquals field
 * by field and whose hash folds the four values with a factor of 31.
 */
package unnamed;

public final class LongQuad {
   public final long first;
   public final long fourth;
   public final long second;
   public final long third;

   public LongQuad(long first, long second, long third, long fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && other instanceof LongQuad) {
         LongQuad quad = (LongQuad)other;
         if (!ColorValues.colorEquals(this.first, quad.first)) {
            return false;
         } else if (!ColorValues.colorEquals(this.second, quad.second)) {
            return false;
         } else if (!ColorValues.colorEquals(this.third, quad.third)) {
            return false;
         } else {
            return ColorValues.colorEquals(this.fourth, quad.fourth);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int hashSeed = ColorValues.hashSeed;
      // Starts from Long.hashCode(first) * 31 and mixes in second and third through
      // RuntimeHelpers.hashLong before adding fourth.
      int hash = Long.hashCode(this.first) * 31;
      hash = RuntimeHelpers.hashLong(this.second, hash, 31);
      hash = RuntimeHelpers.hashLong(this.third, hash, 31);
      return Long.hashCode(this.fourth) + hash;
   }
}
