/*
 * Serializable request body carrying one refresh token under the snake_case key refresh_token.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class RefreshRequest(val refresh_token: String)
