/*
 * Serializable session payload whose endpoints list decodes as empty when that field is absent.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class BondCandidatesPayload(
    val session_id: String,
    val source_uuid: String,
    val endpoints: List<BondEndpoint> = emptyList()
)
