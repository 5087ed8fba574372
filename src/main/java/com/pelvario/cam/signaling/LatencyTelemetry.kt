package com.pelvario.cam.signaling

/**
 * A no-argument instance gives zeroed metrics with the "Discovering" path label.
 */
data class LatencyTelemetry(
    val rttMs: Double = 0.0,
    val receiverJitterBufferMs: Double = 0.0,
    val estimatedLatencyMs: Double = 0.0,
    val pathLabel: String = "Discovering",
    val actualFps: Int = 0,
    val bitrateKbps: Int = 0
) {
    /** The default-argument constructor as Java calls it: a set bit i of mask takes parameter i's default. */
    constructor(
        rttMs: Double, receiverJitterBufferMs: Double, estimatedLatencyMs: Double, pathLabel: String?,
        actualFps: Int, bitrateKbps: Int, mask: Int, marker: Any?,
    ) : this(
        if (mask and 1 != 0) 0.0 else rttMs,
        if (mask and 2 != 0) 0.0 else receiverJitterBufferMs,
        if (mask and 4 != 0) 0.0 else estimatedLatencyMs,
        if (mask and 8 != 0) "Discovering" else pathLabel!!,
        if (mask and 16 != 0) 0 else actualFps,
        if (mask and 32 != 0) 0 else bitrateKbps,
    )
}
