/*
 * Serializable address entry used by both endpoint lists; a missing label decodes as null.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class BondEndpoint(
    val kind: String,
    val ip: String,
    val port: Int,
    val label: String? = null
)
