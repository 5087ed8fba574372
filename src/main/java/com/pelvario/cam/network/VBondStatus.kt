/*
 * Holds bonding mode, active path labels, total bitrate and badge text; defaults are idle and
 * unbonded.
 */
package com.pelvario.cam.network

data class VBondStatus(
    val mode: VBondMode = VBondMode.IDLE,
    val activePathLabels: List<String> = emptyList(),
    val totalBitrateKbps: Int = 0,
    val badgeText: String = "Direct P2P",
    val isBonded: Boolean = false,
)
