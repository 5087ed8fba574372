/*
 * Robolectric tests for SecureAuthStore, which keeps the session, a device id and the control
 * plane URL in one preferences file. rawFile reads that file around the store to check what is
 * really written, and put plants values through the store's own prefs. The tests cover a round
 * trip across store instances, token refresh, clearing, the parsing of stored values, URL
 * clean-up, and rebuilding the file once its master key is lost.
 */
package unnamed

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecureAuthStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Opening the same file by name bypasses the store, so the values seen are those written to
     * disk. They must not show the tokens or email in plain text.
     */
    private val rawFile get() = app.getSharedPreferences("pelvario_cam_secure_auth", Context.MODE_PRIVATE).all

    /**
     * Writing through store.prefs makes a value look as if the store had saved it, and putString
     * with null removes the key.
     */
    private fun put(store: SecureAuthStore, key: String, value: String?) = store.prefs.edit().putString(key, value).apply()

    @Test
    fun storedSessionRoundTripTokensAndClear() {
        val store = SecureAuthStore(app)
        // A new store has no session. The device id is "android-" followed by a 36-character UUID
        // form.
        assertNull(store.loadSession())
        val deviceId = store.getDeviceId()
        assertTrue(deviceId.matches(Regex("android-[0-9a-f-]{36}")))
        put(store, "control_plane_url", "http://127.0.0.1:8787")
        store.saveSession(AuthSession("secret-access", "secret-refresh", "g-1", "ann@example.org", null, listOf("stun:127.0.0.1:3478", "stun:127.0.0.1:3479")))

        // A second store on the same file reads back everything, and the null displayName comes
        // back as null.
        val reopened = SecureAuthStore(app)
        val s = reopened.loadSession()!!
        assertEquals(listOf("secret-access", "secret-refresh", "g-1", "ann@example.org", null), listOf(s.accessToken, s.refreshToken, s.googleSub, s.email, s.displayName))
        assertEquals(listOf("stun:127.0.0.1:3478", "stun:127.0.0.1:3479"), s.stunUrls)
        assertFalse(rawFile.values.any { "$it".contains("secret") || "$it".contains("ann@") })

        // saveTokens replaces only the two tokens and the STUN list, keeping googleSub and email
        // from the saved session.
        reopened.saveTokens("new-access", "new-refresh", listOf("stun:127.0.0.1:9"))
        val t = reopened.loadSession()!!
        assertEquals(listOf("new-access", "new-refresh", "g-1", "ann@example.org"), listOf(t.accessToken, t.refreshToken, t.googleSub, t.email))
        assertEquals(listOf("stun:127.0.0.1:9"), t.stunUrls)

        // clearSession drops the session only, and the device id and control plane URL survive it.
        reopened.clearSession()
        assertNull(reopened.loadSession())
        assertEquals(deviceId, reopened.getDeviceId())
        assertEquals("http://127.0.0.1:8787", reopened.getControlPlaneUrl())
    }

    @Test
    fun storedValueRulesAndReopenAfterKeyLoss() {
        val store = SecureAuthStore(app)
        store.saveSession(AuthSession("a", "r", "g", "e", "Ann", listOf("x")))
        // stun_urls is comma-joined text. Entries are trimmed and blank ones dropped, so " stun:a
        // , ,stun:b " gives two URLs. Text that is all blanks, or a missing key, falls back to the
        // single default STUN server.
        for ((raw, urls) in listOf(" stun:a , ,stun:b " to listOf("stun:a", "stun:b"), " , " to null, null to null)) {
            put(store, "stun_urls", raw)
            assertEquals(urls ?: listOf("stun:stun.cloudflare.com:3478"), store.loadSession()!!.stunUrls)
        }
        // With the email gone the stored session is incomplete, and loadSession returns null
        // instead of a partial session.
        put(store, "email", null)
        assertNull(store.loadSession())

        val default = "https://demo-hub.example"
        // With no stored URL the default is returned without being written to the file.
        assertEquals(default, store.getControlPlaneUrl())
        assertFalse(rawFile.containsKey("control_plane_url"))
        // A blank stored URL yields the default but is left in the file as it was.
        put(store, "control_plane_url", "   ")
        assertEquals(default, store.getControlPlaneUrl())
        assertEquals("   ", store.prefs.getString("control_plane_url", null))
        // Surrounding spaces and a trailing slash are stripped. A different workers.dev host,
        // matched regardless of case, is replaced by the default, and the default is written back
        // over it.
        put(store, "control_plane_url", " https://demo-hub.workers.dev/ ")
        assertEquals("https://demo-hub.workers.dev", store.getControlPlaneUrl())
        put(store, "control_plane_url", "https://other.WORKERS.dev/")
        assertEquals(default, store.getControlPlaneUrl())
        assertEquals(default, store.prefs.getString("control_plane_url", null))

        // The master key is lost: the file no longer opens, so it is wiped and made anew.
        val deviceId = store.getDeviceId()
        app.deleteSharedPreferences("__androidx_security_master_key__")
        val reopened = SecureAuthStore(app)
        // The rebuilt file no longer has the planted URL, and a fresh device id is generated.
        assertNull(reopened.prefs.getString("control_plane_url", null))
        assertNotEquals(deviceId, reopened.getDeviceId())
    }
}
