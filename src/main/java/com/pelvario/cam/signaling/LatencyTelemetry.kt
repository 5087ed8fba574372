/*
 * Latency and throughput snapshot whose fields all default, so a bare instance reports zeros and
 * path "Discovering".
 */
package com.pelvario.cam.signaling

data class LatencyTelemetry(
    val rttMs: Double = 0.0,
    val receiverJitterBufferMs: Double = 0.0,
    val estimatedLatencyMs: Double = 0.0,
    val pathLabel: String = "Discovering",
    val actualFps: Int = 0,
    val bitrateKbps: Int = 0
)
