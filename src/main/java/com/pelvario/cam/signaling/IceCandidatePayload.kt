/*
 * Serializable ICE candidate message tied to a session and source UUID.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

/**
 * Absent sdp_mid or sdp_mline_index fields decode as null.
 */
@Serializable
data class IceCandidatePayload(
    val session_id: String,
    val source_uuid: String,
    val candidate: String,
    val sdp_mid: String? = null,
    val sdp_mline_index: Int? = null
)
