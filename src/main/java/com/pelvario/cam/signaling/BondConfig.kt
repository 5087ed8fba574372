/*
 * Serializable config with a numeric session id, token, and endpoints defaulting to empty.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class BondConfig(
    val session_id: Int,
    val auth_token: String,
    val endpoints: List<BondEndpoint> = emptyList()
)
