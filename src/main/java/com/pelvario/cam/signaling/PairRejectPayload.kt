/*
 * Pairing rejection message; status code, error code and message are required, while the
 * identifiers and active device name may be null.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class PairRejectPayload(
    val session_id: String? = null,
    val source_uuid: String? = null,
    val device_id: String? = null,
    val status_code: Int,
    val error_code: String,
    val message: String,
    val active_device_name: String? = null,
)
