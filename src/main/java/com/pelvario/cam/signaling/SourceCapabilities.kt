/*
 * Serializable record of what a source supports; fields missing from input decode to these
 * defaults.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class SourceCapabilities(
    val codecs: List<String> = listOf("H264_CBP", "H264_MAIN", "OPUS"),
    val max_resolution: String = "1920x1080",
    val udp_port_hint: Int? = null,
)
