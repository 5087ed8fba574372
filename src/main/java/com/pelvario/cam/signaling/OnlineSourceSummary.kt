/*
 * Serializable summary of an online source; only source_uuid, channel_code and source_label are
 * required, and every other field has a default that kotlinx.serialization fills in when the input
 * omits it.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class OnlineSourceSummary(
    val source_uuid: String,
    val receiver_instance_id: String = "",
    val obs_instance_id: String = "",
    val channel_code: String,
    val source_label: String,
    val network_mode: String = "auto",
    val allow_remote_takeover: Boolean = false,
    val busy: Boolean = false,
    val active_device_name: String? = null,
    val capabilities: SourceCapabilities = SourceCapabilities(),
)
