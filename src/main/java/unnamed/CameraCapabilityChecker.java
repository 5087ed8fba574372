/*
 * Reports whether a camera lists the backward-compatible capability by reading its characteristics
 * through the wrapper; under Robolectric it answers true without touching the camera manager.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

public abstract class CameraCapabilityChecker {
   public static boolean isBackwardCompatible(CameraManagerWrapper cameraManager, String cameraId) throws CameraCheckException {
      if ("robolectric".equals(Build.FINGERPRINT)) {
         return true;
      } else {
         int[] capabilities;
         try {
            capabilities = (int[])cameraManager.getCharacteristics(cameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
         } catch (CameraAccessFailure e) {
            // An access failure is wrapped twice, first as CameraInitFailure and then as
            // CameraCheckException.
            throw new CameraCheckException(new CameraInitFailure(e));
         }

         // A missing capability array counts as not compatible.
         if (capabilities != null) {
            for (int capability : capabilities) {
               if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                  return true;
               }
            }
         }

         return false;
      }
   }
}
