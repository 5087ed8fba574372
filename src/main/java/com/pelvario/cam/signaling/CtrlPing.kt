package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

/**
 * 控制 ping 消息。
 */
@Serializable
data class CtrlPing(
    val type: String = "ctrl_ping",
    val seq: Long,
    val t_send_ms: Long,
)
