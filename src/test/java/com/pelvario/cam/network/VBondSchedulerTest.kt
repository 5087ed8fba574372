package com.pelvario.cam.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VBondSchedulerTest {
    @Test
    fun pathsLiveBitrateHeadlineAndStaleness() {
        val scheduler = VBondScheduler()
        scheduler.markPathAlive(2, 1_000)
        scheduler.markPathAlive(0, 1_000)
        assertEquals(listOf(0, 2), scheduler.activePathIds(1_000))
        // 156,250 bytes over a 500 ms window is 2,500 kbps.
        scheduler.recordBytesSent(0, 100_000, 1_100)
        scheduler.recordBytesSent(0, 56_250, 1_500)
        val status = scheduler.snapshotStatus(1_600, true)
        assertEquals(VBondStatus(VBondMode.HOME_BONDED, listOf("USB", "Wi-Fi"), 2_500, "HOME BONDED • USB + Wi-Fi • 2.5 Mbps", true), status)
        // No ack for more than 1.5 s: both paths are stale and pruned.
        assertEquals(listOf(0, 2), scheduler.activePathIds(2_500))
        assertEquals(emptyList<Int>(), scheduler.activePathIds(2_501))
        assertEquals(listOf(0, 2), scheduler.pruneExpiredPaths(2_501).sorted())
        assertEquals(VBondStatus(VBondMode.STANDARD_ICE, badgeText = "Standard ICE"), scheduler.snapshotStatus(2_501, true))
    }

    @Test
    fun modesAndHeadlines() {
        fun status(vararg paths: Int, home: Boolean = false, detailed: Boolean = true): VBondStatus {
            val scheduler = VBondScheduler()
            paths.forEach { scheduler.markPathAlive(it, 10) }
            scheduler.setHomeSessionLocked(home)
            return scheduler.snapshotStatus(20, detailed)
        }
        assertEquals(VBondMode.HOME_SINGLE to "HOME • USB ADB", status(1).let { it.mode to it.badgeText })
        assertEquals(VBondMode.OUTDOOR_SINGLE to "Wi-Fi Direct", status(3).let { it.mode to it.badgeText })
        assertEquals(VBondMode.OUTDOOR_BONDED to "BONDED • Wi-Fi + 4G/5G", status(3, 4).let { it.mode to it.badgeText })
        assertEquals(VBondMode.HOME_SINGLE to "HOME • Wi-Fi", status(3, home = true).let { it.mode to it.badgeText })
        // LAN and WAN Wi-Fi share a label, so it appears once while the session counts as bonded.
        val shared = status(2, 3)
        assertEquals("HOME BONDED • Wi-Fi", shared.badgeText)
        assertTrue(shared.isBonded)
        assertEquals(VBondMode.STANDARD_ICE, status(1, 2, detailed = false).mode)

        // Under 100 kbps no throughput is shown; a window closed over 2 s ago no longer counts.
        val scheduler = VBondScheduler()
        scheduler.markPathAlive(4, 1_000)
        scheduler.recordBytesSent(4, 5_000, 1_500)
        assertEquals(80, scheduler.snapshotStatus(1_600, true).totalBitrateKbps)
        assertEquals("4G/5G Direct", scheduler.snapshotStatus(1_600, true).badgeText)
        scheduler.touchPath(4, 3_600)
        assertEquals(0, scheduler.snapshotStatus(3_600, true).totalBitrateKbps)
    }

    @Test
    fun sendPathSelection() {
        val scheduler = VBondScheduler()
        assertEquals(emptyList<Int>(), scheduler.selectSendPaths(100, true, 0))
        scheduler.markPathAlive(3, 0)
        scheduler.markPathAlive(4, 0)
        // Small or critical datagrams go out on every live path; bulk ones alternate.
        assertEquals(listOf(3, 4), scheduler.selectSendPaths(256, false, 10))
        assertEquals(listOf(3, 4), scheduler.selectSendPaths(1_200, true, 10))
        assertEquals(listOf(3, 4, 3, 4), List(4) { scheduler.selectSendPaths(1_200, false, 10).single() })

        // RTT rises with weight 0.5 and falls with 0.3; past 180 ms over path 3's 35 ms, path 4
        // gets no bulk: 400 gives 217, 500 gives 358, then 1 ms samples give 250 and 175.
        val bulk = { now: Long -> List(2) { scheduler.selectSendPaths(1_200, false, now).single() } }
        scheduler.recordProbeAck(4, 20, 400, 0, 0)
        assertEquals(listOf(3, 3), bulk(20))
        scheduler.recordProbeAck(4, 30, 500, 0, 0)
        scheduler.recordProbeAck(4, 40, 1, 0, 0)
        assertEquals(listOf(3, 3), bulk(40))
        scheduler.recordProbeAck(4, 50, 1, 0, 0)
        assertTrue(bulk(50).contains(4))
    }

    @Test
    fun probeAcksSteerBulkByCapacity() {
        val scheduler = VBondScheduler()
        scheduler.markPathAlive(3, 0)
        scheduler.markPathAlive(4, 0)
        // Path 4 reports 1,250 bytes received every 100 ms (100 kbps): its estimate falls from
        // 10 Mbps toward the 1 Mbps floor, and 3,000-byte bulk datagrams stop going out on it.
        for (i in 0..3) scheduler.recordProbeAck(4, 100L * (i + 1), 35, 1_250L * i, 0)
        assertFalse(List(6) { scheduler.selectSendPaths(3_000, false, 400).single() }.contains(4))
        // A counter that wraps past 32 bits still gives a positive delta.
        val wrapped = VBondScheduler()
        wrapped.markPathAlive(3, 0)
        wrapped.markPathAlive(4, 0)
        wrapped.recordProbeAck(4, 100, 35, 0xFFFF_FF00L, 0)
        for (i in 0..2) wrapped.recordProbeAck(4, 200L + 100 * i, 35, 0x100L + 1_250L * i - 256, 0)
        assertFalse(List(6) { wrapped.selectSendPaths(3_000, false, 400).single() }.contains(4))
    }
}
