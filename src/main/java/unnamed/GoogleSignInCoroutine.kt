/*
 * Runs a PKCE browser sign-in with Google's OAuth endpoint and catches the redirect on a loopback
 * HTTP listener. The listener's port goes into the redirect URI, the browser is opened on the main
 * thread, and connections are accepted until one parses as a callback. The callback's error, state
 * and code are checked before signInManager exchanges the code with the same verifier and redirect
 * URI. Cancellation is rethrown, other errors become a failed Result, and the socket is closed on
 * every exit.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.pelvario.cam.signaling.AuthResponse
import androidx.core.net.toUri
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.net.URLEncoder
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.text.Charsets.US_ASCII
import kotlin.text.Charsets.UTF_8
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

suspend fun runGoogleSignInCoroutine(
    scope: CoroutineScope,
    clientId: String,
    codeChallenge: String,
    state: String,
    signInManager: GoogleSignInManager,
    codeVerifier: String,
    context: Context
): Result<AuthResponse> {
    // Loopback server that receives the OAuth redirect from the browser
    val server = ServerSocket(0, 8, InetAddress.getByName("127.0.0.1")).apply {
        // accept() waits at most 120 s; that timeout leaves the loop and is reported as a
        // timed-out sign-in.
        soTimeout = 120_000
    }

    // Port 0 lets the OS pick a free port; the token exchange must send this same URI.
    val redirectUri = "http://127.0.0.1:${server.localPort}/callback"
    val charsetName = UTF_8.name()
    // URLEncoder form-encodes each value, so the spaces in the scope become '+'.
    val authUrl = "https://accounts.google.com/o/oauth2/v2/auth?" +
        listOf(
            "client_id" to clientId,
            "redirect_uri" to redirectUri,
            "response_type" to "code",
            "scope" to "openid email profile",
            "code_challenge" to codeChallenge,
            "code_challenge_method" to "S256",
            "state" to state,
            "prompt" to "select_account"
        ).joinToString("&") { (key, value) -> "$key=${URLEncoder.encode(value, charsetName)}" }

    // accept() blocks and does not react to cancellation. Closing the server as soon as the job
    // is cancelled makes it throw, which ends the loop.
    @OptIn(InternalCoroutinesApi::class)
    val closeHandle = coroutineContext[Job]?.invokeOnCompletion(onCancelling = true) {
        // runCatching swallows a failing or repeated close.
        runCatching { server.close() }
    }

    try {
        // Only the activity start runs on the main thread; accept() then blocks on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            context.startActivity(Intent(Intent.ACTION_VIEW, authUrl.toUri()))
        }

        while (true) {
            // Checked before each accept so a cancelled job does not block again.
            coroutineContext.ensureActive()
            val socket = server.accept()
            // A request that does not parse as a callback gets a 404, and the loop waits for the
            // next connection.
            // A connection that sends no request within 5 s is dropped, and the loop waits on.
            val callback = try { socket.use { client ->
                client.soTimeout = 5_000
                val reader = BufferedReader(InputStreamReader(client.getInputStream(), UTF_8))
                // Only the request line is parsed; a closed stream yields an empty string.
                val requestLine = reader.readLine().orEmpty()
                // Headers are read up to the blank line and discarded before replying.
                while (true) {
                    val line = reader.readLine() ?: break
                    if (line.isEmpty()) break
                }

                val parsed = PkceUtils.parseCallback(requestLine)
                val response = if (parsed != null) {
                    val html = """
<!DOCTYPE html>
<html lang="en">
<head>
  <meta charset="utf-8" />
  <meta name="viewport" content="width=device-width,initial-scale=1" />
  <meta http-equiv="refresh" content="0;url=acmeviewer://auth-complete" />
  <title>Acme Viewer — Sign-in Complete</title>
  <style>
    body{margin:0;min-height:100vh;display:flex;align-items:center;justify-content:center;
    background:#0D0F13;color:#F3F5F9;font-family:system-ui,-apple-system,sans-serif;text-align:center;padding:24px;}
    .card{background:#161A22;border:1px solid #2A3140;border-radius:14px;padding:28px;max-width:340px;}
    h2{margin:0 0 8px;font-size:18px;}
    p{margin:0 0 18px;color:#9BA5B7;font-size:14px;line-height:1.45;}
    a{display:inline-block;background:#38BDF8;color:#0D0F13;text-decoration:none;
    font-weight:600;padding:12px 20px;border-radius:10px;font-size:14px;}
  </style>
  <script>window.location.replace("acmeviewer://auth-complete");</script>
</head>
<body>
  <div class="card">
    <h2>Sign-in Complete</h2>
    <p>Returning to Acme Viewer. If the app does not open automatically, tap below.</p>
    <a href="acmeviewer://auth-complete">Return to Acme Viewer</a>
  </div>
</body>
</html>
                    """.trimIndent().toByteArray(UTF_8)
                    (
                        "HTTP/1.1 200 OK\r\n" +
                            "Content-Type: text/html; charset=utf-8\r\n" +
                            "Cache-Control: no-store\r\n" +
                            "Connection: close\r\n" +
                            "Content-Length: ${html.size}\r\n\r\n"
                        ).toByteArray(US_ASCII) + html
                } else {
                    "HTTP/1.1 404 Not Found\r\nConnection: close\r\nContent-Length: 0\r\n\r\n"
                        .toByteArray(US_ASCII)
                }
                // use() closes the socket after the flush, matching the Connection: close header.
                client.getOutputStream().apply {
                    write(response)
                    flush()
                }
                // When parsed is null the 404 is sent and the null makes the elvis below continue
                // the loop.
                parsed
            } } catch (_: SocketTimeoutException) { null } ?: continue

            // An error report fails first, even before the state is compared.
            if (callback.error?.isNotBlank() == true) {
                return Result.failure(
                    IllegalStateException(
                        "Google Sign-In failed: ${callback.error}${callback.errorDescription?.let { " ($it)" } ?: ""}"
                    )
                )
            }
            // A mismatched state ends the sign-in rather than waiting for another callback.
            if (callback.state != state) {
                return Result.failure(
                    IllegalStateException("Google Sign-In state mismatch. Please try again.")
                )
            }
            // A null or whitespace-only code counts as missing.
            val code = callback.code.orEmpty().trim()
            if (code.isBlank()) {
                return Result.failure(
                    IllegalStateException("Google Sign-In did not return an authorization code.")
                )
            }

            // The exchange result is returned as is, with no retry.
            return signInManager.requestDesktopAuth(
                code = code,
                codeVerifier = codeVerifier,
                redirectUri = redirectUri
            )
        }
    } catch (e: CancellationException) {
        // Rethrown ahead of the Throwable handler so cancellation is not wrapped in a failed
        // Result.
        throw e
    } catch (_: SocketTimeoutException) {
        return Result.failure(
            IllegalStateException("Browser Sign-In timed out. Please complete login in Chrome and try again.")
        )
    } catch (e: Throwable) {
        // When the job is cancelled this throws, so an error caused by the handler closing the
        // socket surfaces as cancellation.
        coroutineContext.ensureActive()
        return Result.failure(e)
    } finally {
        // Disposed first so the handler is not left registered on the job after return.
        closeHandle?.dispose()
        runCatching { server.close() }
    }
}
