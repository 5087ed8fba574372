package com.pelvario.cam

import android.net.ConnectivityManager
import android.os.Looper
import com.pelvario.cam.controlplane.ControlPlaneServer
import com.pelvario.cam.service.CameraStreamForegroundService
import com.pelvario.cam.signaling.AuthenticatedUser
import com.pelvario.cam.signaling.OnlineSourceSummary
import com.pelvario.cam.signaling.SignalingConnectionState
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import unnamed.AppScreen
import unnamed.AppViewModel
import unnamed.ConnectionPhase
import unnamed.ConnectionState
import unnamed.SecureAuthStore

/**
 * Starts the app in its host (not a test; left out of the normal run by its name):
 * `mvn -B -q test -Dtest=RunApp`. The control-plane stand-in runs on 127.0.0.1 with two sources (the
 * second with V-BOND), the server base URL and the stored control-plane URL point at it, MainActivity
 * is launched for a new user, and what the app shows is printed as the user signs in from its menu
 * (this runner plays the browser), pairs, streams through a network handover, stops from the
 * notification, streams over V-BOND and signs out.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.buildService(CameraStreamForegroundService::class.java).create()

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
        if (s.phase == ConnectionPhase.LIVE) {
            println("   telemetry: RTT ${s.telemetry.rttMs} ms, estimated latency ${s.telemetry.estimatedLatencyMs} ms, path ${s.telemetry.pathLabel}   V-BOND: ${s.vBondStatus.badgeText}")
        }
        s.message?.let { println("   message: $it") }
        // The stream service runs what the app started, and posts its notification.
        generateSequence { shadowOf(app).nextStartedService }.forEach {
            service.withIntent(it).startCommand(0, 0)
            println("   stream service: ${it.action!!.substringAfterLast('.')} ${it.getStringExtra("status_text") ?: ""}")
        }
    }

    /** Picks the action-bar item, which reads [title]. */
    private fun pick(activity: MainActivity, title: String) {
        check(shadowOf(activity).optionsMenu.getItem(0).title.toString() == title)
        println("== menu: $title")
        shadowOf(activity).clickMenuItem(0)
    }

    /** The browser: the user signs in with Google, which redirects to the app with [code]. */
    private fun browse(code: String) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val url = shadowOf(app).nextStartedActivity?.data ?: continue.also { Thread.sleep(10) }
            println("   browser opens ${url.host}${url.path}, redirects to ${url.getQueryParameter("redirect_uri")}")
            val redirect = "${url.getQueryParameter("redirect_uri")}?code=$code&state=${url.getQueryParameter("state")}"
            OkHttpClient().newCall(Request.Builder().url(redirect).build()).execute().close()
            return
        }
    }

    @Test
    fun run() {
        ControlPlaneServer().start().use { server ->
            // The PCs answer the control channel's pings 20 ms later, as over a network.
            val office = server.addSource("VIG-AB12", "Office PC").receiver.apply { pongDelayMs = 20 }
            server.addSource("VIG-CD34", "Studio B", networkMode = "lan_only", vbond = true).receiver.pongDelayMs = 20
            server.registerGoogleAccount("ann-auth-code", AuthenticatedUser("g-1", "ann@example.org", "Ann"))
            System.setProperty("SERVER_BASE_URL", server.url)
            SecureAuthStore(app).prefs.edit().putString("control_plane_url", server.url).apply()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
            val vm = activity.get().viewModel
            show("MainActivity started (a new user)", waitFor(vm) { true })
            pick(activity.get(), "Sign in")
            browse("ann-auth-code")
            show("signed in", waitFor(vm) { it.onlineSources.size == 2 })
            vm.pair("vig-zz99", false)
            show("pair with VIG-ZZ99", waitFor(vm) { it.message != null })
            vm.pair("vig-ab12", false)
            val telemetry = { s: ConnectionState -> s.phase == ConnectionPhase.LIVE && s.telemetry.rttMs > 0 && s.telemetry.pathLabel != "Discovering" }
            show("pair with VIG-AB12", waitFor(vm, telemetry))
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single().run {
                onAvailable(ShadowNetwork.newInstance(41))
                onAvailable(ShadowNetwork.newInstance(42))
            }
            show("network handover (signaling reconnects, the ICE restart is answered)", waitFor(vm) { office.offers.size == 2 && vm.streamSession.connectionState.value == ConnectionPhase.LIVE && it.signalingState == SignalingConnectionState.CONNECTED })
            println("== Stop Stream pressed on the notification")
            shadowOf(service.get()).lastForegroundNotification.actions.single().actionIntent.send()
            show("stream stopped", waitFor(vm) { it.screen == AppScreen.PAIRING && it.onlineSources.none { s -> (s as OnlineSourceSummary).busy } })
            vm.pair("vig-cd34", false)
            show("pair with VIG-CD34 (V-BOND)", waitFor(vm) { telemetry(it) && it.vBondStatus.isBonded })
            pick(activity.get(), "Sign out")
            show("signed out", waitFor(vm) { it.session == null && it.signalingState == SignalingConnectionState.DISCONNECTED })
            println("   stored session: ${SecureAuthStore(app).loadSession() ?: "none"}   the control plane logged out: ${server.loggedOut.joinToString { it.email }}")
            activity.get().finish()
            activity.destroy()
            println("== MainActivity finished: signaling ${vm.signalingClient.connectionState.value}")
        }
    }
}
