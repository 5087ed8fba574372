/*
 * Immutable description of one camera (id, facing, sensor orientation, supported fps ranges and a
 * maximum fps) with value-based equality, hashing and text form.
 */
package unnamed;

import java.util.ArrayList;

public final class CameraLensInfo {
   public final String cameraId;
   /**
    * Raw list compared with its own equals, so two infos match only when their ranges match
    * element by element in the same order.
    */
   public final ArrayList fpsRanges;
   public final boolean isFrontFacing;
   public final int maxFps;
   public final int sensorOrientationDeg;

   public CameraLensInfo(String cameraId, boolean isFrontFacing, int sensorOrientationDeg, ArrayList fpsRanges, int maxFps) {
      this.cameraId = cameraId;
      this.isFrontFacing = isFrontFacing;
      this.sensorOrientationDeg = sensorOrientationDeg;
      this.fpsRanges = fpsRanges;
      this.maxFps = maxFps;
   }

   @Override
   public final boolean equals(Object other) {
      // Identity shortcut; otherwise all five fields must match, and cameraId must be non-null
      // because its equals is called.
      if (this != other) {
         if (!(other instanceof CameraLensInfo)) {
            return false;
         }

         CameraLensInfo info = (CameraLensInfo)other;
         if (!this.cameraId.equals(info.cameraId) || this.isFrontFacing != info.isFrontFacing || this.sensorOrientationDeg != info.sensorOrientationDeg || !this.fpsRanges.equals(info.fpsRanges) || this.maxFps != info.maxFps) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Fields are folded in the same order as equals with a factor of 31, starting from
      // cameraId.hashCode() * 31, so cameraId must be non-null here too.
      int hash = StringUtils.hashBoolean(this.cameraId.hashCode() * 31, 31, this.isFrontFacing);
      hash = RuntimeHelpers.hashInt(this.sensorOrientationDeg, hash, 31);
      hash = (this.fpsRanges.hashCode() + hash) * 31;
      return Integer.hashCode(this.maxFps) + hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("CameraLensInfo(cameraId=");
      builder.append(this.cameraId);
      builder.append(", isFrontFacing=");
      builder.append(this.isFrontFacing);
      builder.append(", sensorOrientationDeg=");
      builder.append(this.sensorOrientationDeg);
      builder.append(", fpsRanges=");
      builder.append(this.fpsRanges);
      builder.append(", maxFps=");
      return StringUtils.appendAndClose(builder, this.maxFps, ")");
   }
}
