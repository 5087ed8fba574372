/*
 * Exercises a stream session's capture gain processor and the camera selection helpers under
 * Robolectric. The first test feeds 16-bit and float blocks through the processor taken from the
 * session's audio pipeline. It reads the levels published in the pipeline's shared state, waits
 * for them to reach the session's own state, then flips the mute and pause flags; the session is
 * released in a finally. The second test covers lens info value semantics, frame rate picking,
 * capability checks against a faked camera manager and build fingerprint, and frame dispatch.
 */
package unnamed

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.Range
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import org.webrtc.RenderSynchronizer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GainAndCameraTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun gainIsAppliedClampedSilencedAndMetered() {
        val session = StreamSession(context, SessionHolder({ it: Any? -> it }, 0))
        try {
            session.configure(StreamConfig(), AudioMode.CAMCORDER, 6f, true)
            val state = session.audioPipeline.state
            val processing = session.audioPipeline.audioProcessingFactory.capturePostProcessing as GainAudioProcessing
            processing.initialize(48000, 1)
            // 960 bytes hold 480 little-endian 16-bit samples, matching the 480 frames passed to
            // process.
            val pcm = ByteBuffer.allocate(960).order(ByteOrder.LITTLE_ENDIAN)
            // Writes the same value into every sample, moves the shadow clock 60 ms, processes the
            // block in place and returns the levels the pipeline state holds afterwards.
            fun pcmBlock(value: Int): AudioLevels {
                for (i in 0 until 480) pcm.putShort(i * 2, value.toShort())
                ShadowSystemClock.advanceBy(Duration.ofMillis(60))
                processing.process(1, 480, pcm)
                return state.levels.value
            }
            repeat(9) { pcmBlock(1000) }
            val levels = pcmBlock(1000)
            // Offset 958 is the last sample, index 479. 1995 ≈ 1000 × 10^(6/20), a 6 dB rise over
            // the input, and 20·log10(1995/32768) ≈ −24.3, so a constant block gives that value
            // for both peak and RMS.
            assertEquals(1995f, pcm.getShort(958).toFloat(), 20f)
            assertEquals(-24.3f, levels.peakDb, 0.2f)
            assertEquals(-24.3f, levels.rmsDb, 0.2f)
            assertEquals(0f, levels.gainReductionDb, 0f)
            // The meter reaches the session's state through the pipeline's coroutine.
            val end = System.currentTimeMillis() + 5000
            // The check uses identity, so the loop ends only once the very AudioLevels object from
            // the last block is published; the 5 s limit turns a stall into a failure instead of a
            // hang.
            while (session.audioLevelState.value !== levels) {
                assertTrue(System.currentTimeMillis() < end)
                Thread.sleep(10)
            }
            // Samples of 30000 must come out at or below 29204, and the levels must report a
            // positive gain reduction.
            val loud = pcmBlock(30000)
            assertTrue((0 until 480).all { pcm.getShort(it * 2) <= 29204 })
            assertTrue(loud.gainReductionDb > 0f)

            // The same processor also takes a native-order float buffer of 480 floats; ten blocks
            // of 1000 again end near 1995 at the last sample.
            val floats = ByteBuffer.allocate(480 * 4).order(ByteOrder.nativeOrder())
            repeat(10) {
                for (i in 0 until 480) floats.putFloat(i * 4, 1000f)
                processing.process(1, 480, floats)
            }
            assertEquals(1995f, floats.getFloat(479 * 4), 20f)

            // While muted, the meter reports −96 dB peak and every output sample is zero.
            state.muted.set(true)
            assertEquals(-96f, pcmBlock(1000).peakDb, 0f)
            assertTrue((0 until 480).all { pcm.getShort(it * 2).toInt() == 0 })
            state.muted.set(false)
            // With mute off but pause on, a float block also comes out zeroed.
            state.paused.set(true)
            processing.process(1, 480, floats)
            assertEquals(0f, floats.getFloat(0), 0f)
        } finally {
            session.releaseAll()
        }
    }

    @Test
    fun lensInfoCapabilityCheckAndFrameDispatch() {
        val fps = arrayListOf<Any>(Range(15, 30))
        // Equality and hashing go by content, fps ranges included, so a fresh list with equal
        // ranges matches while a different range or facing does not.
        val info = CameraLensInfo("0", false, 90, fps, 30)
        assertEquals(info, CameraLensInfo("0", false, 90, arrayListOf<Any>(Range(15, 30)), 30))
        assertEquals(info.hashCode(), CameraLensInfo("0", false, 90, arrayListOf<Any>(Range(15, 30)), 30).hashCode())
        assertNotEquals(info, CameraLensInfo("0", false, 90, arrayListOf<Any>(Range(30, 30)), 30))
        assertNotEquals(info, CameraLensInfo("0", true, 90, fps, 30))
        assertEquals("CameraLensInfo(cameraId=0, isFrontFacing=false, sensorOrientationDeg=90, fpsRanges=[[15, 30]], maxFps=30)", info.toString())

        val ranges = listOf(Range(15, 30), Range(30, 30))
        // A request of 60 yields rate 30 with [30, 30], 24 fits inside [15, 30] and is kept, and
        // with no ranges at all 25 comes back unchanged.
        assertEquals(Range(30, 30), CameraLensSelector.pickFrameRate(60, ranges).let { assertEquals(30, it.first); it.second })
        assertEquals(Range(15, 30), CameraLensSelector.pickFrameRate(24, ranges).let { assertEquals(24, it.first); it.second })
        assertEquals(25, CameraLensSelector.pickFrameRate(25, emptyList<Any>()).first)

        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Three back-facing cameras: "0" lists capability 1, "1" lists 1 and 0, and "2" has no
        // capabilities key at all.
        for ((id, capabilities) in listOf("0" to intArrayOf(1), "1" to intArrayOf(1, 0), "2" to null)) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            if (capabilities != null) shadowOf(characteristics).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, capabilities)
            shadowOf(manager).addCamera(id, characteristics)
        }
        val wrapper = CameraManagerWrapper(manager)
        assertTrue(CameraCapabilityChecker.isBackwardCompatible(wrapper, "0"))
        val fingerprint = Build.FINGERPRINT
        // The result for camera "0" flips once FINGERPRINT changes, so the check depends on it;
        // the finally restores the field so later tests see the original value.
        ReflectionHelpers.setStaticField(Build::class.java, "FINGERPRINT", "device")
        try {
            assertFalse(CameraCapabilityChecker.isBackwardCompatible(wrapper, "0"))
            assertTrue(CameraCapabilityChecker.isBackwardCompatible(wrapper, "1"))
            assertFalse(CameraCapabilityChecker.isBackwardCompatible(wrapper, "2"))
            // An id the manager does not know raises CameraCheckException rather than returning
            // false.
            assertTrue(runCatching { CameraCapabilityChecker.isBackwardCompatible(wrapper, "9") }.exceptionOrNull() is CameraCheckException)
            // Under this fingerprint only camera "1" of the three passes, and select with false
            // picks it.
            assertEquals("1", CameraLensSelector.select(context, false).cameraId)
        } finally {
            ReflectionHelpers.setStaticField(Build::class.java, "FINGERPRINT", fingerprint)
        }

        var runs = 0
        // Both Runnable dispatchers run their task once, giving runs == 2, while the one built
        // with the synchronizer records the frame time handed to doFrame.
        FrameDispatcher(Runnable { runs++ }, 0).doFrame(1L)
        FrameDispatcher(Runnable { runs++ }, 1).doFrame(2L)
        val synchronizer = RenderSynchronizer()
        FrameDispatcher(synchronizer, 2).doFrame(16_666_667L)
        assertEquals(2, runs)
        assertEquals(16_666_667L, synchronizer.lastFrameTimeNanos)
    }
}
