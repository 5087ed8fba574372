/*
 * Pairing acceptance message; the three identifiers are required, STUN URLs default to one server,
 * and TURN and bond settings may be null.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class PairAcceptPayload(
    val session_id: String,
    val source_uuid: String,
    val device_id: String,
    val stun_urls: List<String> = listOf("stun:stun.cloudflare.com:3478"),
    val custom_turn: CustomTurnConfig? = null,
    val bond_config: BondConfig? = null,
)
