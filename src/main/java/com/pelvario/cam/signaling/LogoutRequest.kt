/*
 * Serializable logout payload whose refresh token is optional and defaults to null.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class LogoutRequest(
    val refresh_token: String? = null,
)
