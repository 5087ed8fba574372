package com.pelvario.cam

import android.os.Looper
import com.pelvario.cam.controlplane.ControlPlaneServer
import com.pelvario.cam.signaling.AuthenticatedUser
import com.pelvario.cam.signaling.OnlineSourceSummary
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppViewModel
import unnamed.AuthSession
import unnamed.ConnectionPhase
import unnamed.ConnectionState
import unnamed.SecureAuthStore

/**
 * Starts the app in its host (not a test; left out of the normal run by its name):
 * `mvn -B -q test -Dtest=RunApp`. The control-plane stand-in runs on 127.0.0.1 with two sources,
 * the stored control-plane URL points at it, a returning user's session is stored, MainActivity is
 * launched, and what the app shows is printed as it pairs with one source and stops.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(vm: AppViewModel, condition: (ConnectionState) -> Boolean): ConnectionState {
        val end = System.currentTimeMillis() + 10_000
        while (!condition(vm.stateFlow.value as ConnectionState) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.stateFlow.value as ConnectionState
    }

    private fun show(step: String, s: ConnectionState) {
        val sources = s.onlineSources.joinToString { (it as OnlineSourceSummary).run { "$source_label [$channel_code${if (busy) ", busy" else ""}]" } }
        println("== $step\n   screen: ${s.screen}   signaling: ${s.signalingState}   stream: ${s.phase}   signed in: ${s.session?.email ?: "no"}")
        println("   control plane: ${s.controlPlaneUrl}\n   PCs online: $sources")
        s.activeSession?.let { println("   paired with: ${it.sourceLabel} (session ${it.sessionId}, network ${it.networkMode})") }
        s.message?.let { println("   message: $it") }
        generateSequence { shadowOf(app).nextStartedService }.forEach { println("   stream service: ${it.action!!.substringAfterLast('.')} ${it.getStringExtra("status_text") ?: ""}") }
    }

    @Test
    fun run() {
        ControlPlaneServer().start().use { server ->
            server.addSource("VIG-AB12", "Office PC")
            server.addSource("VIG-CD34", "Studio B", networkMode = "lan_only")
            val user = AuthenticatedUser("g-1", "ann@example.org", "Ann")
            SecureAuthStore(app).run {
                prefs.edit().putString("control_plane_url", server.url).apply()
                saveSession(AuthSession(server.issueAccessToken(user), "refresh", user.google_sub, user.email, user.name, server.stunUrls))
            }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
            val vm = activity.get().viewModel
            show("MainActivity started", waitFor(vm) { it.onlineSources.size == 2 })
            vm.pair("vig-zz99", false)
            show("pair with VIG-ZZ99", waitFor(vm) { it.message != null })
            vm.pair("vig-ab12", false)
            show("pair with VIG-AB12", waitFor(vm) { it.phase == ConnectionPhase.LIVE && it.onlineSources.any { s -> (s as OnlineSourceSummary).busy } })
            vm.stopStream(true)
            show("stream stopped", waitFor(vm) { it.onlineSources.none { s -> (s as OnlineSourceSummary).busy } })
            activity.get().finish()
            activity.destroy()
            println("== MainActivity finished: signaling ${vm.signalingClient.connectionState.value}")
        }
    }
}
