/*
 * Signs a user in with Google and exchanges the result with the app server for an AuthResponse.
 * The native path asks Credential Manager for a Google ID token and posts it to the server. If
 * that is skipped, times out or fails, it falls back to a browser PKCE flow whose codes end at
 * requestDesktopAuth. Both server exchanges go through postAuthRequest, which turns HTTP errors
 * into Result failures. SecureAuthStore supplies the device id and the stored session, which
 * signInExclusively reads and clearCredentials revokes and wipes.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.pelvario.cam.signaling.AndroidGoogleAuthRequest
import com.pelvario.cam.signaling.AuthResponse
import com.pelvario.cam.signaling.DesktopPkceAuthRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class GoogleSignInManager(
    context: Context,
    private val authStore: SecureAuthStore,
) {
    /**
     * Kept so clearCredentials can reach Credential Manager without holding on to the caller's
     * Context.
     */
    private val appContext = context.applicationContext
    /**
     * Unknown keys are ignored so extra server fields don't break decoding of AuthResponse or
     * error bodies.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Serializes only signInExclusively; the other methods don't take this lock.
     */
    private val mutex = Mutex()

    /**
     * One instance is reused for every PKCE verifier and state value.
     */
    private val secureRandom = SecureRandom()

    /**
     * Sends the browser flow's authorization code and its matching verifier, so the server can
     * check them against the challenge sent earlier. It tags the request with the platform
     * "android".
     */
    internal suspend fun requestDesktopAuth(
        code: String,
        codeVerifier: String,
        redirectUri: String,
    ): Result<AuthResponse> {
        // The device name is trimmed, so an empty model leaves no trailing space.
        val payload = json.encodeToString(
            DesktopPkceAuthRequest.serializer(),
            DesktopPkceAuthRequest(
                code,
                codeVerifier,
                redirectUri,
                authStore.getDeviceId(),
                "${Build.MANUFACTURER} ${Build.MODEL}".trim(),
                "android",
            ),
        )

        return postAuthRequest(
            path = "/api/v1/auth/google/desktop",
            payload = payload,
        )
    }

    /**
     * Sends the Credential Manager ID token with the stored device id and device name.
     */
    private suspend fun requestAndroidAuth(googleIdToken: String): Result<AuthResponse> {
        val payload = json.encodeToString(
            AndroidGoogleAuthRequest.serializer(),
            AndroidGoogleAuthRequest(
                googleIdToken,
                authStore.getDeviceId(),
                "${Build.MANUFACTURER} ${Build.MODEL}".trim(),
            ),
        )

        return postAuthRequest(path = "/api/v1/auth/google/android", payload = payload)
    }

    /**
     * Runs the blocking OkHttp call on the IO dispatcher, and runCatching turns any thrown error
     * into a failed Result.
     */
    private suspend fun postAuthRequest(
        path: String,
        payload: String,
    ): Result<AuthResponse> = withContext(Dispatchers.IO) {
        runCatching {
            val body = payload.toRequestBody("application/json; charset=utf-8".toMediaType())
            val request = Request.Builder()
                .url("${BuildConfig.SERVER_BASE_URL.trimEnd('/')}$path")
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .post(body)
                .build()

            // use closes the response on every path, including the throw below.
            httpClient.newCall(request).execute().use { response ->
                val responseBody = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    val errorJson =
                        runCatching {
                            json.decodeFromString(JsonObject.serializer(), responseBody)
                        }.getOrNull()
                    // The failure message is the body's "error" field with its quotes removed,
                    // e.g. {"error":"invalid_grant"} gives invalid_grant. A body that isn't JSON
                    // is used as is, and a blank one falls back to the HTTP status message.
                    throw IllegalStateException(
                        errorJson?.get("error")?.toString()?.trim('"')
                            ?: responseBody.ifBlank { response.message },
                    )
                }
                json.decodeFromString(AuthResponse.serializer(), responseBody)
            }
        }
    }

    /**
     * Doesn't contact the server; it returns the stored session, or fails with "Not signed in."
     * when none is saved.
     */
    suspend fun signInExclusively(): Result<AuthSession> {
        mutex.withLock {
            return withContext(Dispatchers.IO) {
                runCatching {
                    authStore.loadSession() ?: error("Not signed in.")
                }
            }
        }
    }

    private suspend fun beginBrowserPkceFlow(context: Context): Result<AuthResponse> {
        val clientId = "YOUR_GOOGLE_DESKTOP_CLIENT_ID".trim()
        // Fails at once when the client id is empty or begins with "your-".
        if (clientId.isEmpty() || clientId.startsWith("your-")) {
            return Result.failure(
                IllegalStateException("GOOGLE_DESKTOP_CLIENT_ID is not configured."),
            )
        }

        // 48 random bytes encode to a 64-character base64url verifier, and its 32-byte SHA-256
        // encodes to a 43-character challenge.
        val codeVerifierBytes = ByteArray(48).also { secureRandom.nextBytes(it) }
        val codeVerifier = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(codeVerifierBytes)
        val codeChallengeBytes = MessageDigest.getInstance("SHA-256")
            .digest(codeVerifier.toByteArray())
        val codeChallenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(codeChallengeBytes)
        // 24 random bytes encode to a 32-character state value.
        val stateBytes = ByteArray(24).also { secureRandom.nextBytes(it) }
        val state = Base64.getUrlEncoder().withoutPadding().encodeToString(stateBytes)

        return withContext(Dispatchers.IO) {
            runCatching {
                // Any failure in the returned Result is rethrown by getOrThrow and caught again by
                // runCatching, so errors and thrown exceptions both come back as a failure.
                runGoogleSignInCoroutine(
                    this, clientId, codeChallenge, state, this@GoogleSignInManager, codeVerifier, context,
                ).getOrThrow()
            }
        }
    }

    /**
     * Tries the native Google ID token first and falls back to the browser flow. It returns early
     * only when the token is exchanged or when a cancellation looks like it came from the user.
     */
    suspend fun signInWithCredentialManager(context: Context): Result<AuthResponse> {
        val webClientId = "YOUR_GOOGLE_WEB_CLIENT_ID".trim()
        if (webClientId.isEmpty() || webClientId.startsWith("your-")) {
            return beginBrowserPkceFlow(context)
        }

        var credentialsFailureReason: String? = null
        val credentialAttemptStartedAt = SystemClock.elapsedRealtime()
        try {
            val response = withContext(Dispatchers.Main) {
                val request = GetCredentialRequest.Builder()
                    .addCredentialOption(
                        GetGoogleIdOption.Builder()
                            .setFilterByAuthorizedAccounts(false)
                            .setServerClientId(webClientId)
                            .build(),
                    )
                    .build()
                // After 12 seconds this throws TimeoutCancellationException, which the first catch
                // handles as a fallback.
                withTimeout(GOOGLE_CREDENTIAL_TIMEOUT_MS) {
                    CredentialManager.create(context).getCredential(
                        context = context,
                        request = request,
                    )
                }
            }
            val credential = response.credential
            if (
                credential is CustomCredential &&
                    credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
            ) {
                val googleIdToken = GoogleIdTokenCredential.createFrom(credential.data)
                return requestAndroidAuth(googleIdToken.idToken)
            }
            credentialsFailureReason = "Unexpected credential type: ${credential.type}"
        } catch (timeout: TimeoutCancellationException) {
            Log.w(
                "AuthFlow",
                "Credential Manager timed out after ${GOOGLE_CREDENTIAL_TIMEOUT_MS}ms, falling back to browser PKCE",
                timeout,
            )
            credentialsFailureReason = "Credential Manager timed out"
        } catch (cancelled: GetCredentialCancellationException) {
            // With a 2,000 ms window, a cancellation after 300 ms falls back to the browser, while
            // one after 5,000 ms is returned as a failure.
            val attemptDuration = SystemClock.elapsedRealtime() - credentialAttemptStartedAt
            // A cancellation that takes a while came from the user, a quick one from the system.
            if (attemptDuration >= CREDENTIAL_CANCELLED_RETRY_WINDOW_MS) {
                return Result.failure(IllegalStateException("Google Sign-In was cancelled."))
            }
            Log.w(
                "AuthFlow",
                "Credential Manager auto-cancelled in ${attemptDuration}ms (${cancelled.errorMessage}), falling back to browser PKCE",
                cancelled,
            )
            credentialsFailureReason =
                "Credential Manager unavailable (${cancelled.errorMessage ?: "cancelled"})"
        } catch (error: GetCredentialException) {
            Log.w(
                "AuthFlow",
                "Credential Manager failed [${error.type}]: ${error.errorMessage}",
                error,
            )
            credentialsFailureReason =
                "${error.type}: ${error.errorMessage ?: error.message ?: "failed"}"
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            Log.w(
                "AuthFlow",
                "Credential Manager unexpected error, falling back to browser PKCE",
                error,
            )
            credentialsFailureReason = error.message ?: error.javaClass.simpleName
        }

        // A browser success passes through unchanged. On failure, the return inside onFailure
        // leaves this method with a message that joins the native reason and the browser error.
        return beginBrowserPkceFlow(context).onFailure { browserFailure ->
            if (browserFailure is CancellationException) {
                throw browserFailure
            }
            val browserMessage = browserFailure.message
            val combinedMessage =
                if (credentialsFailureReason != null) {
                    "Native sign-in ($credentialsFailureReason) and browser fallback failed: $browserMessage"
                } else {
                    browserMessage ?: "Google Sign-In failed"
                }
            return Result.failure(IllegalStateException(combinedMessage, browserFailure))
        }
    }

    /**
     * Reads the session before clearing it so the logout call can still send its access token.
     * Network errors are swallowed, so local sign-out happens even offline.
     */
    suspend fun clearCredentials() {
        val session = authStore.loadSession()
        withContext(Dispatchers.IO) {
            if (session != null) {
                runCatching {
                    val request = Request.Builder()
                        .url("${BuildConfig.SERVER_BASE_URL.trimEnd('/')}/api/v1/auth/logout")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .addHeader("Authorization", "Bearer ${session.accessToken}")
                        .post("{}".toRequestBody("application/json; charset=utf-8".toMediaType()))
                        .build()
                    // The response is closed without checking its status.
                    httpClient.newCall(request).execute().close()
                }
            }
        }
        // Runs whether or not the logout request succeeded.
        authStore.clearSession()
        runCatching {
            // Failures from clearing Credential Manager state are ignored.
            CredentialManager.create(appContext).clearCredentialState(ClearCredentialStateRequest())
        }
    }

    companion object {
        private const val GOOGLE_CREDENTIAL_TIMEOUT_MS = 12_000L
        private const val CREDENTIAL_CANCELLED_RETRY_WINDOW_MS = 2_000L
    }
}
