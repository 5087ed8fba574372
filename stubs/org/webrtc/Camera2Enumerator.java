// Stand-in for WebRTC's org.webrtc.Camera2Enumerator: the cameras the Android CameraManager lists.
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * createCapturer here drops the events handler, which the WebRTC enumerator hands to its new
 * capturer, so camera events never arrive.
 */
public class Camera2Enumerator {
    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public String[] getDeviceNames() {
        try {
            return this.cameraManager.getCameraIdList();
        } catch (Exception e) {
            return new String[0];
        }
    }

    private Integer facing(String name) {
        try {
            return this.cameraManager.getCameraCharacteristics(name).get(CameraCharacteristics.LENS_FACING);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isFrontFacing(String name) {
        Integer facing = this.facing(name);
        return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
    }

    public boolean isBackFacing(String name) {
        Integer facing = this.facing(name);
        return facing != null && facing == CameraCharacteristics.LENS_FACING_BACK;
    }

    public CameraVideoCapturer createCapturer(String name, CameraVideoCapturer.CameraEventsHandler handler) {
        return new Camera2Capturer(name);
    }
}
