package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.net.InetAddress
import java.net.Socket
import java.security.MessageDigest
import java.time.Duration
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.coroutineContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class GoogleSignInManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val store = SecureAuthStore(app)
    private val manager = GoogleSignInManager(app, store)
    private val authJson = """{"access_token":"srv-access","token_type":"Bearer","expires_in":3600,"refresh_token":"srv-refresh",
        "user":{"google_sub":"g-1","email":"ann@example.org"},"extra":1}"""

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and the base URL is read back from the server
        // afterwards.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("SERVER_BASE_URL", server.url("/").toString())
        // With no chooser, native sign-in fails with no credential, which sends tests that set
        // nothing down the browser path; resetting here also keeps one test's chooser out of the
        // next.
        CredentialManager.accountChooser = null
    }

    @After
    fun tearDown() {
        // The property is cleared so no later code reaches the stopped server through it.
        System.clearProperty("SERVER_BASE_URL")
        server.shutdown()
    }

    /** Runs sign-in off the main thread while this (main) thread runs the main looper and plays the browser. */
    private fun <T> drive(browser: (Uri) -> Unit = {}, block: suspend () -> T): T {
        // Sign-in runs on Dispatchers.IO so this thread stays free to idle the main looper and
        // answer browser intents while sign-in waits.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        val deadline = SystemClock.uptimeMillis() + 20_000
        while (!result.isCompleted) {
            check(SystemClock.uptimeMillis() < deadline) { "sign-in did not finish" }
            shadowOf(Looper.getMainLooper()).idle()
            // Every started activity must be an ACTION_VIEW intent; its URI goes to the browser
            // callback, which answers it as a user would.
            shadowOf(app).nextStartedActivity?.let { assertEquals(Intent.ACTION_VIEW, it.action); browser(it.data!!) }
            Thread.sleep(5)
        }
        // await rethrows whatever the block threw, so a cancellation inside it surfaces as the
        // CancellationException the cancelling test expects.
        return runBlocking { result.await() }
    }

    /** The browser's redirect to the loopback server, with the query the test makes from the state. */
    private fun redirect(query: (String) -> String): (Uri) -> Unit = { url ->
        val target = "${url.getQueryParameter("redirect_uri")}?${query(url.getQueryParameter("state")!!)}"
        assertEquals(200, OkHttpClient().newCall(Request.Builder().url(target).build()).execute().use { it.code })
    }

    private fun signIn(browser: (Uri) -> Unit = {}): Result<com.pelvario.cam.signaling.AuthResponse> {
        // Each call gets a fresh, fully set up Activity to host the credential request.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return drive(browser) { manager.signInWithCredentialManager(activity) }
    }

    private fun sha256(text: String) =
        Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(text.toByteArray()))

    @Test
    fun signsInThroughBrowserPkce() {
        server.enqueue(MockResponse().setBody(authJson))
        var authUrl: Uri? = null
        // The callback records the auth URL, then returns a fixed code along with the state it was
        // given.
        val auth = signIn { url -> authUrl = url; redirect { "code=c0de&state=$it" }(url) }.getOrThrow()
        assertEquals("srv-access", auth.access_token)
        assertEquals("ann@example.org", auth.user!!.email)

        val exchange = server.takeRequest()
        assertEquals("/api/v1/auth/google/desktop", exchange.path)
        // Every field is read as a primitive string; a nested object in the exchange body would
        // make jsonPrimitive throw.
        val body = Json.parseToJsonElement(exchange.body.readUtf8()).jsonObject.mapValues { it.value.jsonPrimitive.content }
        assertEquals("c0de", body["code"])
        assertEquals(authUrl!!.getQueryParameter("redirect_uri"), body["redirect_uri"])
        // The verifier sent to the server must hash to the challenge that was in the browser URL,
        // tying the exchange to that request.
        assertEquals(authUrl!!.getQueryParameter("code_challenge"), sha256(body["code_verifier"]!!))
        assertEquals(store.getDeviceId(), body["device_id"])
    }

    @Test
    fun signsInWithCredentialManagerToken() {
        CredentialManager.accountChooser = { GoogleIdTokenCredential("google-id-token") }
        server.enqueue(MockResponse().setBody(authJson))
        // The browser callback throws, so any fall back to the browser fails the test.
        assertEquals("srv-refresh", signIn { throw AssertionError("no browser expected") }.getOrThrow().refresh_token)
        val request = server.takeRequest()
        assertEquals("/api/v1/auth/google/android", request.path)
        assertTrue(request.body.readUtf8().contains("\"id_token\":\"google-id-token\""))
    }

    @Test
    fun signInExclusivelyYieldsTheStoredSession() = runBlocking {
        // With an empty store the call fails with this message; once a session is saved, its
        // access token comes back.
        assertEquals("Not signed in.", manager.signInExclusively().exceptionOrNull()!!.message)
        store.saveSession(AuthSession("acc", "ref", "g-1", "ann@example.org", "Ann", listOf("stun:127.0.0.1:3478")))
        assertEquals("acc", manager.signInExclusively().getOrThrow().accessToken)
    }

    @Test
    fun signOutPostsLogoutAndClearsEverything() = runBlocking {
        store.saveSession(AuthSession("acc", "ref", "g-1", "ann@example.org", null, listOf("stun:127.0.0.1:3478")))
        CredentialManager.stateCleared = false
        server.enqueue(MockResponse())
        manager.clearCredentials()
        val request = server.takeRequest()
        // Logout goes out as a POST carrying the stored access token as Bearer credentials; both
        // the stored session and the credential manager state end up cleared.
        assertEquals("POST /api/v1/auth/logout", "${request.method} ${request.path}")
        assertEquals("Bearer acc", request.getHeader("Authorization"))
        assertNull(store.loadSession())
        assertTrue(CredentialManager.stateCleared)

        // Best effort: with the server gone the session is cleared all the same.
        store.saveSession(AuthSession("acc", "ref", "g-1", "ann@example.org", null, listOf("stun:127.0.0.1:3478")))
        server.shutdown()
        manager.clearCredentials()
        assertNull(store.loadSession())
    }

    @Test
    fun browserCallbackFailures() {
        // The third case relies on + arriving as a space, as "User+said+no" shows, so a blank code
        // counts as missing.
        val cases = listOf<Pair<(String) -> String, String>>(
            { _: String -> "error=access_denied&error_description=User+said+no" } to "Google Sign-In failed: access_denied (User said no)",
            { _: String -> "code=c0de&state=forged" } to "Google Sign-In state mismatch. Please try again.",
            { state: String -> "code=+&state=$state" } to "Google Sign-In did not return an authorization code.",
        )
        // No chooser is set, so native sign-in first fails with TYPE_NO_CREDENTIAL and the error
        // message wraps both failures.
        for ((query, message) in cases) {
            val failure = signIn { url ->
                // A request that is not the callback gets a 404 and the server keeps waiting.
                val favicon = Uri.parse(url.getQueryParameter("redirect_uri")).buildUpon().path("/favicon.ico").build()
                assertEquals(404, OkHttpClient().newCall(Request.Builder().url(favicon.toString()).build()).execute().use { it.code })
                redirect(query)(url)
            }.exceptionOrNull()!!
            assertEquals(
                "Native sign-in (${GetCredentialException.TYPE_NO_CREDENTIAL}: No credentials available) " +
                    "and browser fallback failed: $message",
                failure.message,
            )
        }
        // None of the failures gets as far as the token exchange, so the server receives no
        // request at all.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aConnectionThatSendsNothingIsDroppedAndTheCallbackStillSignsIn() {
        server.enqueue(MockResponse().setBody(authJson))
        var silent: Socket? = null
        val auth = signIn { url ->
            silent = Socket("127.0.0.1", Uri.parse(url.getQueryParameter("redirect_uri")).port)
            redirect { "code=c0de&state=$it" }(url)
        }
        // The idle socket is closed only after sign-in finishes, so it stays open for the whole
        // wait.
        silent?.close()
        assertEquals("srv-access", auth.getOrThrow().access_token)
    }

    @Test
    fun cancellingSignInWhileTheBrowserIsOpenEndsTheWaitAtOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        lateinit var job: Job
        val started = System.nanoTime()
        assertThrows(CancellationException::class.java) {
            // job is set inside the block before sign-in starts, and the browser callback runs
            // only after sign-in opens the browser, so the lateinit is assigned by the time cancel
            // runs.
            drive({ job.cancel() }) { job = coroutineContext[Job]!!; manager.signInWithCredentialManager(activity) }
        }
        // The 10 s real-time bound, under drive's 20 s deadline, checks that cancelling ends the
        // wait for the callback promptly.
        assertTrue(System.nanoTime() - started < 10_000_000_000L)
    }

    @Test
    fun serverErrorMessages() {
        CredentialManager.accountChooser = { GoogleIdTokenCredential("google-id-token") }
        // Responses are taken in order: the message comes from the JSON error field, then from the
        // raw body, then from the status line's reason phrase when there is no body.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"error":"invalid_token"}"""))
        server.enqueue(MockResponse().setResponseCode(502).setBody("upstream down"))
        server.enqueue(MockResponse().setStatus("HTTP/1.1 503 Down For Maintenance"))
        for (message in listOf("invalid_token", "upstream down", "Down For Maintenance")) {
            assertEquals(message, signIn().exceptionOrNull()!!.message)
        }
    }

    @Test
    fun quickCancellationFallsBackSlowOneEndsSignIn() {
        // A cancellation with no time passing counts as native sign-in being unavailable, so
        // sign-in falls back to the browser, whose callback returns access_denied.
        CredentialManager.accountChooser = { throw GetCredentialCancellationException("dismissed") }
        val fallback = signIn(redirect { "error=access_denied" }).exceptionOrNull()!!
        assertTrue(fallback.message!!.startsWith("Native sign-in (Credential Manager unavailable (dismissed)) and browser fallback failed"))

        CredentialManager.accountChooser = {
            ShadowSystemClock.advanceBy(Duration.ofMillis(2_500))
            throw GetCredentialCancellationException("dismissed")
        }
        assertEquals("Google Sign-In was cancelled.", signIn { throw AssertionError("no browser expected") }.exceptionOrNull()!!.message)
    }
}
