package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;

import java.util.ArrayList;
import java.util.List;

public final class CameraLensSelector {
    private CameraLensSelector() {
    }

    /**
     * The first backward-compatible camera facing the asked way, with its sensor orientation and the
     * frame-rate ranges its auto-exposure offers; null when there is none.
     */
    public static CameraLensInfo select(Context context, boolean frontFacing) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        CameraManagerWrapper wrapper = new CameraManagerWrapper(cameraManager);
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null || (facing == CameraCharacteristics.LENS_FACING_FRONT) != frontFacing || !CameraCapabilityChecker.isBackwardCompatible(wrapper, cameraId)) {
                    continue;
                }
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                ArrayList fpsRanges = new ArrayList();
                int maxFps = 0;
                if (ranges != null) {
                    for (Range<Integer> range : ranges) {
                        fpsRanges.add(range);
                        maxFps = Math.max(maxFps, range.getUpper());
                    }
                }
                return new CameraLensInfo(cameraId, frontFacing, orientation != null ? orientation : 0, fpsRanges, maxFps);
            }
        } catch (CameraAccessException | CameraCheckException ignored) {
        }
        return null;
    }

    /**
     * The rate to capture at for the wanted one, and the range it comes from: each range offers the
     * wanted rate held inside its bounds; the offer nearest the wanted rate wins, and among equal
     * offers the narrowest range (a fixed rate keeps the exposure steady). No ranges: the wanted rate.
     */
    public static ValuePair pickFrameRate(int wanted, List ranges) {
        Range<Integer> best = null;
        int bestFps = wanted;
        for (Object item : ranges) {
            Range<Integer> range = (Range<Integer>) item;
            int fps = range.clamp(wanted);
            if (best == null || Math.abs(fps - wanted) < Math.abs(bestFps - wanted) || (fps == bestFps && range.getLower() > best.getLower())) {
                best = range;
                bestFps = fps;
            }
        }
        return new ValuePair(bestFps, best);
    }
}
