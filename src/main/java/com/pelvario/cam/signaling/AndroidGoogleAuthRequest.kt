/*
 * Serializable request body pairing a Google ID token with the device's id and name.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class AndroidGoogleAuthRequest(
    val id_token: String,
    val device_id: String,
    val device_name: String,
)
