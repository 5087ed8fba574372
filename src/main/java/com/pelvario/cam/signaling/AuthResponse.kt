/*
 * Serializable authentication result holding access and refresh tokens, expiry, an optional user
 * and STUN server URLs.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

/**
 * If the JSON omits user it decodes as null, and if it omits stun_urls it gets one default entry.
 */
@Serializable
data class AuthResponse(
    val access_token: String,
    val token_type: String,
    val expires_in: Int,
    val refresh_token: String,
    val user: AuthenticatedUser? = null,
    val stun_urls: List<String> = listOf("stun:stun.cloudflare.com:3478"),
)
