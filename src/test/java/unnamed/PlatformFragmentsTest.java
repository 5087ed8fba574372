/*
 * Robolectric tests for four small platform pieces. They check that SdkInstanceIdCallable hands
 * out one stored instance id through ML Kit's SharedPrefManager, whatever call type it is given.
 * They check PredictedArea's validity, area, text form and equality rules. They check that AppLog
 * filters by its own static level before writing to the Android log. They check the field that
 * RobolectricEnvironment sets up under this runner.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformFragmentsTest {
    @Test
    public void everyCallTypeGivesTheOneInstanceId() throws Exception {
        SharedPrefManager prefs = new SharedPrefManager(RuntimeEnvironment.getApplication());
        // The first call stores a new id, and UUID.fromString throws unless it has UUID form.
        // Calls with type codes 1 and 7 on the same prefs must then return that same stored id.
        String id = (String) new SdkInstanceIdCallable(prefs, 0).call();
        UUID.fromString(id);
        assertEquals(id, new SdkInstanceIdCallable(prefs, 1).call());
        assertEquals(id, new SdkInstanceIdCallable(prefs, 7).call());
    }

    @Test
    public void predictedAreaRules() {
        PredictedArea box = new PredictedArea(0.1f, 0.2f, 0.5f, 0.7f);
        assertTrue(box.isValid());
        // The area is width times height: (0.5 - 0.1) * (0.7 - 0.2) = 0.4 * 0.5 = 0.2.
        assertEquals(0.2f, box.area(), 1e-6f);
        assertEquals("PredictedArea{xMin=0.1, yMin=0.2, xMax=0.5, yMax=0.7, confidenceScore=0.0}", box.toString());
        // Each box breaks one rule: a negative xMin, a zero width with xMin equal to xMax, an xMax
        // above 1, a yMin above yMax, and a NaN coordinate. An invalid box reports an area of 0
        // rather than a negative or NaN value.
        for (PredictedArea invalid : new PredictedArea[]{
                new PredictedArea(-0.1f, 0.2f, 0.5f, 0.7f), new PredictedArea(0.5f, 0.2f, 0.5f, 0.7f),
                new PredictedArea(0.1f, 0.2f, 1.5f, 0.7f), new PredictedArea(0.1f, 0.7f, 0.5f, 0.2f),
                new PredictedArea(0.1f, 0.2f, 0.5f, Float.NaN)}) {
            assertFalse(invalid.isValid());
            assertEquals(0f, invalid.area(), 0f);
        }
        PredictedArea nan = new PredictedArea(Float.NaN, 0f, 1f, 1f);
        // Equality compares floats the way Float.equals does. NaN equals NaN and hashes the same,
        // while 0f and -0f count as different.
        assertEquals(nan, new PredictedArea(Float.NaN, 0f, 1f, 1f));
        assertEquals(nan.hashCode(), new PredictedArea(Float.NaN, 0f, 1f, 1f).hashCode());
        assertNotEquals(new PredictedArea(0f, 0f, 1f, 1f), new PredictedArea(-0f, 0f, 1f, 1f));
    }

    @Test
    public void appLogGatesByLevelAndWritesToTheAndroidLog() {
        // The reset clears entries left by earlier tests, so getLogsForTag sees only this test's
        // lines. Log.isLoggable for the tag is limited to ERROR, yet the DEBUG line below still
        // appears, so AppLog gates on its own logLevel.
        ShadowLog.reset();
        ShadowLog.setLoggable("cam", Log.ERROR);
        Throwable cause = new IllegalStateException("cause");
        // logLevel is a static shared by every caller, so it is restored in finally to keep other
        // tests at the original level.
        int saved = AppLog.logLevel;
        try {
            AppLog.logLevel = Log.ERROR;
            AppLog.debug("cam", "debug");
            AppLog.warn("cam", "warn");
            AppLog.error("cam", "error");
            AppLog.errorWithCause("cam", "error", cause);
            AppLog.logLevel = Log.DEBUG;
            AppLog.debug("cam", "debug");
            AppLog.warnWithCause("cam", "warn", cause);
        } finally {
            AppLog.logLevel = saved;
        }
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cam")) {
            lines.add(item.type + " " + item.msg + (item.throwable == cause ? " +cause" : ""));
        }
        // Each entry is the priority number (ERROR 6, DEBUG 3, WARN 5) and the message. At ERROR
        // only the two error calls pass; at DEBUG both later calls pass. The cause is handed
        // through as the same Throwable object.
        assertEquals(List.of("6 error", "6 error +cause", "3 debug", "5 warn +cause"), lines);
    }

    @Test
    public void robolectricHelperIsThereOnARobolectricFingerprint() {
        // Under the Robolectric runner the helper field is filled in, and its kind is 13.
        assertEquals(13, RobolectricEnvironment.robolectricHelper.kind);
    }
}
