/*
 * Serializable SDP message for a session and source; both optional Boolean flags default to null.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class SdpPayload(
    val session_id: String,
    val source_uuid: String,
    val sdp: String,
    val ice_restart: Boolean? = null,
    val use_vbond: Boolean? = null,
)
