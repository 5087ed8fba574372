/*
 * Wraps one CameraManager so that a failed characteristics lookup surfaces as one checked
 * exception type; CameraLensSelector builds one around the system camera service and hands it to
 * the capability check.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** The Android CameraManager, its access errors raised as CameraAccessFailure. */
public final class CameraManagerWrapper {
    public final CameraManager cameraManager;

    public CameraManagerWrapper(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public final CameraCharacteristics getCharacteristics(String cameraId) throws CameraAccessFailure {
        try {
            return this.cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException | IllegalArgumentException e) {
            throw new CameraAccessFailure(e);
        }
    }
}
