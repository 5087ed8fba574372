/*
 * Tests the pairing code parser, the latency computation and the enum entry lists on the shared
 * TelemetryCalculator instance.
 */
package com.pelvario.cam.signaling

import com.pelvario.cam.network.VBondMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TelemetryCalculatorTest {
    private val calc = TelemetryCalculator.INSTANCE

    @Test
    fun pairingCodesFromRawCodesAndLinks() {
        // A raw code is trimmed and uppercased.
        assertEquals("VIG-AB12", calc.parseQrPairingCode("  vig-ab12 "))
        // The scheme and the query key match in any case, and the first code value wins; it is
        // trimmed and uppercased.
        assertEquals("23XY9Q", calc.parseQrPairingCode("VigitalCam://pair?x=1&CODE= 23xy9q &code=OTHER99"))
        // Refused: too short, bad characters, foreign scheme, no query, empty key, invalid code.
        listOf("AB12", "AB 1234", "https://x?code=ABCDEF", "vigitalcam://pair", "vigitalcam://p?=ABCDEF", "vigitalcam://p?code=ab!cdef")
            .forEach { assertNull(it, calc.parseQrPairingCode(it)) }
    }

    @Test
    fun latencyIsClampedAtZero() {
        // 80 is the difference of the timestamps and 45 matches 80 / 2 + 5. With the times
        // reversed and a negative offset, both values clamp to 0.
        assertEquals(Pair(80.0, 45.0), calc.computeLatency(1000, 1080, 5.0))
        assertEquals(Pair(0.0, 0.0), calc.computeLatency(1080, 1000, -3.0))
    }

    @Test
    fun enumEntriesListDeclarationOrder() {
        assertEquals(SignalingConnectionState.values().toList(), SignalingConnectionState.getEntries())
        assertEquals(VBondMode.values().toList(), VBondMode.getEntries())
    }
}
