package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Turns the device's physical orientation into the rotation frames are encoded with, so the picture
 * stays upright while the app's screen stays put: back camera (sensor - device), front camera
 * (sensor + device), in degrees.
 */
public final class OrientationListener extends OrientationEventListener {
    public final StreamSession session;

    public OrientationListener(StreamSession session, Context context) {
        super(context);
        this.session = session;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int device = (orientation + 45) / 90 * 90 % 360;
        CameraLensInfo info = this.session.cameraInfo;
        int sensor = info != null ? info.sensorOrientationDeg : 0;
        this.session.encoderState.value = info != null && info.isFrontFacing ? (sensor + device) % 360 : (sensor - device + 360) % 360;
    }
}
