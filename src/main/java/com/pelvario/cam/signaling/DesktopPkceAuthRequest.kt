/*
 * Serializable PKCE request carrying an authorization code, its verifier, redirect URI and device
 * identity; client_type defaults to "android".
 */
package com.pelvario.cam.signaling

import kotlinx.serialization.Serializable

@Serializable
data class DesktopPkceAuthRequest(
    val code: String,
    val code_verifier: String,
    val redirect_uri: String,
    val device_id: String,
    val device_name: String,
    val client_type: String = "android"
)
