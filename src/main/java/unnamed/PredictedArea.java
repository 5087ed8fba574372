/*
 * Box in normalized coordinates with value equality; area is counted only for boxes that pass
 * isValid, and the text form also reports a confidence score that is always 0.0.
 */
package unnamed;

public final class PredictedArea {
   public final float xMax;
   public final float xMin;
   public final float yMax;
   public final float yMin;

   public PredictedArea(float xMin, float yMin, float xMax, float yMax) {
      this.xMin = xMin;
      this.yMin = yMin;
      this.xMax = xMax;
      this.yMax = yMax;
   }

   public final float area() {
      // Example: (0.1, 0.2, 0.5, 0.6) gives about 0.4 × 0.4 = 0.16; (0.5, 0, 0.5, 1) fails the
      // check because xMin is not below xMax, so it gives 0.
      return this.isValid() ? (this.xMax - this.xMin) * (this.yMax - this.yMin) : 0.0F;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         return true;
      } else if (other instanceof PredictedArea) {
         PredictedArea area = (PredictedArea)other;
         // Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0; the last 0.0F term
         // always matches.
         if (Float.floatToIntBits(this.xMin) == Float.floatToIntBits(area.xMin) && Float.floatToIntBits(this.yMin) == Float.floatToIntBits(area.yMin) && Float.floatToIntBits(this.xMax) == Float.floatToIntBits(area.xMax) && Float.floatToIntBits(this.yMax) == Float.floatToIntBits(area.yMax) && Float.floatToIntBits(0.0F) == Float.floatToIntBits(0.0F)) {
            return result;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Fields are chained with XOR and a multiplier of 1000003, ending with the bits of the
      // constant 0.0F.
      int hash = (((Float.floatToIntBits(this.xMin) ^ 1000003) * 1000003 ^ Float.floatToIntBits(this.yMin)) * 1000003 ^ Float.floatToIntBits(this.xMax)) * 1000003;
      return (Float.floatToIntBits(this.yMax) ^ hash) * 1000003 ^ Float.floatToIntBits(0.0F);
   }

   public final boolean isValid() {
      float min = this.xMin;
      // Both axes need 0 ≤ min < max ≤ 1; NaN fails every comparison and so is invalid.
      if (min >= 0.0F) {
         float max = this.xMax;
         if (min < max && max <= 1.0F) {
            min = this.yMin;
            return min >= 0.0F && min < this.yMax && this.yMax <= 1.0F;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PredictedArea{xMin=");
      builder.append(this.xMin);
      builder.append(", yMin=");
      builder.append(this.yMin);
      builder.append(", xMax=");
      builder.append(this.xMax);
      builder.append(", yMax=");
      builder.append(this.yMax);
      builder.append(", confidenceScore=");
      builder.append(0.0F);
      builder.append('}');
      return builder.toString();
   }
}
