/*
 * Tracks liveness, RTT, loss and send-rate estimates for numbered network paths, and picks which
 * path or paths each outgoing packet uses. Callers register paths with markPathAlive, feed probe
 * replies through recordProbeAck and report sends through recordBytesSent. selectSendPaths and
 * snapshotStatus read that shared per-path state. Every public method runs under one lock. A path
 * counts as alive while its last ack is at most staleTimeoutMs old, and pruneExpiredPaths is what
 * actually drops stale entries.
 */
package com.pelvario.cam.network

import kotlin.math.roundToInt

class VBondScheduler(
    private val staleTimeoutMs: Long = 1500L,
    private val maxRttSkewMs: Long = 180L,
) {

    /**
     * Keyed by path id. Stale entries stay here until pruneExpiredPaths or reset, so every reader
     * filters them out by age itself.
     */
    private val paths = mutableMapOf<Int, PathState>()
    private val lock = Any()
    /**
     * Position in the sorted working list of selectSendPaths where the next round-robin scan
     * starts; that list can change size between calls, so it is reduced modulo the count on use.
     */
    private var rrCursor = 0
    /**
     * Changed only by setHomeSessionLocked and reset; it makes snapshotStatus report a home mode
     * even when no local path is active.
     */
    private var isHomeSession = false

    /** Internal scheduler state per path. */
    data class PathState(
        val pathId: Int,
        val label: String,
        val isLocal: Boolean,
        var lastAckMs: Long,
        var lastRttMs: Long = 15L,
        var estimatedBps: Double = 8_000_000.0,
        var lossPpm: Long = 0L,
        var lastRxBytesLo32: Long = -1L,
        var lastProbeRxMs: Long = 0L,
        var txWindowBytes: Long = 0L,
        var txWindowStartMs: Long = 0L,
        var txBitrateKbps: Int = 0,
        var deficitBytes: Double = 0.0,
    )

    companion object {
        /**
         * Any id not listed gets 8000 kbps; markPathAlive uses this when the caller gives no rate.
         */
        fun defaultInitialKbps(pathId: Int): Int {
            return when (pathId) {
                0 -> 25_000
                1 -> 20_000
                2 -> 18_000
                3, 4 -> 10_000
                else -> 8_000
            }
        }
    }

    /**
     * For a known id only lastAckMs is refreshed and initialKbps is ignored; a new id starts from
     * at least 1000 kbps, converted to bps, so 25000 kbps becomes 25,000,000.
     */
    fun markPathAlive(pathId: Int, nowMs: Long, initialKbps: Int = defaultInitialKbps(pathId)) {
        synchronized(lock) {
            val existing = paths[pathId]
            if (existing != null) {
                existing.lastAckMs = nowMs
                return
            }
            paths[pathId] = PathState(
                pathId = pathId,
                label = VBondProtocol.pathLabel(pathId),
                isLocal = VBondProtocol.isLocalPath(pathId),
                lastAckMs = nowMs,
                lastRttMs = if (VBondProtocol.isLocalPath(pathId)) 8L else 35L,
                estimatedBps = initialKbps.coerceAtLeast(1_000).toDouble() * 1_000.0,
                txWindowStartMs = nowMs,
            )
        }
    }

    /**
     * Unlike markPathAlive, an unknown id is ignored rather than added.
     */
    fun touchPath(pathId: Int, nowMs: Long) {
        synchronized(lock) {
            paths[pathId]?.let { it.lastAckMs = nowMs }
        }
    }

    fun recordProbeAck(pathId: Int, nowMs: Long, rttSampleMs: Long, rxBytesLo32: Long, lossPpm: Long) {
        synchronized(lock) {
            val state = paths[pathId] ?: return
            state.lastAckMs = nowMs

            val clampedRtt = rttSampleMs.coerceIn(1L, 3_000L)
            // The average rises faster than it falls: a 100 ms sample over 20 gives 0.5*100+0.5*20
            // = 60, while a 10 ms sample over 20 gives 0.3*10+0.7*20 = 17.
            val alpha = if (clampedRtt > state.lastRttMs) 0.5 else 0.3
            state.lastRttMs = (alpha * clampedRtt + (1.0 - alpha) * state.lastRttMs.toDouble()).toLong()
                .coerceAtLeast(1L)

            state.lossPpm = lossPpm.coerceAtLeast(0L)

            // The first probe only stores a counter baseline, since -1 and 0 mean no earlier
            // probe.
            if (state.lastRxBytesLo32 >= 0L && state.lastProbeRxMs > 0L) {
                val dtMs = nowMs - state.lastProbeRxMs
                // The mask absorbs 32-bit counter wrap: previous 0xFFFFFF00 and current 0x100 give
                // 0x200 = 512 bytes.
                val deltaBytes = (rxBytesLo32 - state.lastRxBytesLo32) and 0xFFFF_FFFFL
                if (dtMs in 50L..5_000L && deltaBytes > 0L) {
                    // Bytes times 8 per millisecond times 1000 gives bps, so 125,000 bytes in 100
                    // ms is 10,000,000 bps. Gaps outside 50 to 5000 ms or a zero delta leave the
                    // estimate unchanged, but the baseline below still moves.
                    val inferredBps = deltaBytes.toDouble() * 8_000.0 / dtMs.toDouble()
                    state.estimatedBps = (0.6 * state.estimatedBps + 0.4 * inferredBps).coerceIn(1_000_000.0, 100_000_000.0)
                }
            }
            state.lastRxBytesLo32 = rxBytesLo32
            state.lastProbeRxMs = nowMs
        }
    }

    fun setHomeSessionLocked(isHomeSession: Boolean) {
        synchronized(lock) {
            this.isHomeSession = isHomeSession
        }
    }

    fun reset() {
        synchronized(lock) {
            paths.clear()
            rrCursor = 0
            isHomeSession = false
        }
    }

    fun activePathIds(nowMs: Long): List<Int> {
        synchronized(lock) {
            return paths.values
                .filter { (nowMs - it.lastAckMs) <= staleTimeoutMs }
                .sortedBy { it.pathId }
                .map { it.pathId }
        }
    }

    /**
     * Uses the same strict bound as the alive filters, so a path acked exactly staleTimeoutMs ago
     * is kept.
     */
    fun pruneExpiredPaths(nowMs: Long): List<Int> {
        synchronized(lock) {
            val removed = mutableListOf<Int>()
            val iterator = paths.entries.iterator()
            while (iterator.hasNext()) {
                val (pathId, state) = iterator.next()
                if ((nowMs - state.lastAckMs) > staleTimeoutMs) {
                    removed += pathId
                    iterator.remove()
                }
            }
            if (paths.isNotEmpty()) {
                rrCursor %= paths.size
            } else {
                rrCursor = 0
            }
            return removed
        }
    }

    /**
     * Bits per millisecond equals kbps, so 62,500 bytes over 500 ms gives 1000 kbps. The rate only
     * updates when a send arrives at least 500 ms after the window opened.
     */
    fun recordBytesSent(pathId: Int, bytes: Int, nowMs: Long) {
        synchronized(lock) {
            val state = paths[pathId] ?: return
            if (state.txWindowStartMs == 0L) state.txWindowStartMs = nowMs
            state.txWindowBytes += bytes.coerceAtLeast(0)

            val dtMs = nowMs - state.txWindowStartMs
            if (dtMs >= 500L) {
                state.txBitrateKbps = (state.txWindowBytes.toDouble() * 8.0 / dtMs.toDouble()).roundToInt()
                state.txWindowBytes = 0
                state.txWindowStartMs = nowMs
            }
        }
    }

    /**
     * Loss is weighted fourfold: 50,000 ppm leaves 0.8 of the estimate, and 212,500 ppm or more
     * hits the 0.15 floor.
     */
    private fun effectiveCapacity(state: PathState): Double {
        val lossFactor = state.lossPpm.toDouble() / 1_000_000.0
        val lossPenalty = (1.0 - lossFactor * 4.0).coerceIn(0.15, 1.0)
        return state.estimatedBps * lossPenalty
    }

    fun selectSendPaths(
        sizeBytes: Int,
        allPaths: Boolean,
        nowMs: Long,
    ): List<Int> {
        synchronized(lock) {
            val alive = paths.values
                .filter { (nowMs - it.lastAckMs) <= staleTimeoutMs }
                .sortedBy { it.pathId }

            if (alive.isEmpty()) return emptyList()
            // Packets of 256 bytes or less, or an explicit request, are duplicated onto every
            // alive path.
            if (allPaths || sizeBytes <= 256) {
                return alive.map { it.pathId }
            }
            if (alive.size == 1) return listOf(alive[0].pathId)

            val minRtt = alive.minOf { it.lastRttMs }
            // Keeps only paths within maxRttSkewMs of the fastest, so a slow path gets no
            // single-path traffic.
            val candidates = alive.filter { it.lastRttMs <= minRtt + maxRttSkewMs }
            val working = if (candidates.isEmpty()) alive else candidates
            if (working.size == 1) return listOf(working[0].pathId)

            // Deficit round robin, weighted by each path's loss-adjusted capacity.
            val totalCap = working.sumOf { effectiveCapacity(it) }.coerceAtLeast(1.0)
            val quantum = sizeBytes.coerceAtLeast(64).toDouble()

            // Each call credits a round budget split by capacity share, with each path getting at
            // least 1400 bytes. Deficits are capped at twice the share so credit cannot pile up.
            // Example: paths of 30 and 10 Mbps with a 1200-byte packet give a 2400 budget, so
            // shares of 1800 and 1400.
            val roundBudget = (working.size * quantum).coerceAtLeast(2_400.0)
            working.forEach { state ->
                val share = (roundBudget * (effectiveCapacity(state) / totalCap)).coerceAtLeast(1_400.0)
                state.deficitBytes = (state.deficitBytes + share)
                    .coerceAtMost(share * 2.0)
            }

            val count = working.size
            val startIdx = rrCursor.mod(count)
            // Scans from the cursor; the first path with a deficit of at least one quantum sends,
            // and the cursor moves just past it.
            for (offset in 0 until count) {
                val idx = (startIdx + offset) % count
                if (working[idx].deficitBytes >= quantum) {
                    rrCursor = (idx + 1) % count
                    working[idx].deficitBytes -= quantum
                    return listOf(working[idx].pathId)
                }
            }

            // If no path has a full quantum, the largest deficit sends anyway and goes negative;
            // working holds at least two entries here, so the result is non-null.
            val best = working.maxByOrNull { it.deficitBytes }!!
            rrCursor = (working.indexOf(best) + 1) % count
            best.deficitBytes -= quantum
            return listOf(best.pathId)
        }
    }

    fun snapshotStatus(nowMs: Long, detailed: Boolean): VBondStatus {
        synchronized(lock) {
            val activeStates = paths.values
                .filter { (nowMs - it.lastAckMs) <= staleTimeoutMs }
                .sortedBy { it.pathId }

            // Labels are de-duplicated for display, while bonded below still counts path states.
            val activePaths = activeStates.map { it.label }.distinct()
            // Counts only rates whose window restarted within 2 s, so a path that stopped sending
            // drops out of the total.
            val totalKbps = activeStates.sumOf { s ->
                if ((nowMs - s.txWindowStartMs) <= 2_000L && s.txBitrateKbps > 0) s.txBitrateKbps else 0
            }

            // A summary request or no alive path yields the plain non-bonded badge.
            if (!detailed || activeStates.isEmpty()) {
                return VBondStatus(
                    mode = VBondMode.STANDARD_ICE,
                    badgeText = "Standard ICE",
                    isBonded = false,
                )
            }

            val bonded = activeStates.size >= 2
            val homeLike = isHomeSession || activeStates.any { it.isLocal }
            val mode = when {
                homeLike && bonded -> VBondMode.HOME_BONDED
                homeLike -> VBondMode.HOME_SINGLE
                bonded -> VBondMode.OUTDOOR_BONDED
                else -> VBondMode.OUTDOOR_SINGLE
            }

            // Shown from 100 kbps upward, in Mbps with one decimal: 12500 kbps reads as 12.5.
            val throughputSuffix = if (totalKbps >= 100) {
                " • %.1f Mbps".format(totalKbps.toDouble() / 1_000.0)
            } else {
                ""
            }

            val headline = when (mode) {
                VBondMode.HOME_BONDED -> "HOME BONDED • ${activePaths.joinToString(" + ")}$throughputSuffix"
                VBondMode.HOME_SINGLE -> "HOME • ${activePaths.joinToString(" + ")}$throughputSuffix"
                VBondMode.OUTDOOR_BONDED -> "BONDED • ${activePaths.joinToString(" + ")}$throughputSuffix"
                VBondMode.OUTDOOR_SINGLE -> "${activePaths.joinToString(" + ")} Direct$throughputSuffix"
                else -> "Standard ICE"
            }

            return VBondStatus(
                mode = mode,
                activePathLabels = activePaths,
                totalBitrateKbps = totalKbps,
                badgeText = headline,
                isBonded = bonded,
            )
        }
    }
}
