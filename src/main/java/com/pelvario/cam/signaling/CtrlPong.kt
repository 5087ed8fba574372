/*
 * Serializable pong message with CtrlPing's seq and t_send_ms fields, plus a jitter buffer value
 * in milliseconds that defaults to 0.0.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class CtrlPong(
    val type: String = "ctrl_pong",
    val seq: Long,
    val t_send_ms: Long,
    val receiver_jitter_buffer_ms: Double = 0.0,
)
