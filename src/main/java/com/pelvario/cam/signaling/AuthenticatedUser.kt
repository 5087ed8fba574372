/*
 * Serializable user identity with a Google subject and email, where a missing name decodes as
 * null.
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class AuthenticatedUser(
    val google_sub: String,
    val email: String,
    val name: String? = null,
)
