/*
 * Serializable TURN server settings: a list of URLs sharing one username and credential.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class CustomTurnConfig(
    val urls: List<String>,
    val username: String,
    val credential: String,
)
