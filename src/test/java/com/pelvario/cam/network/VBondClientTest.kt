/*
 * Drives VBondClient under Robolectric against loopback receiver stubs. The tests check bonding
 * over local TCP and UDP paths, rejoining a path after it goes stale, outdoor bonding with
 * STUN-mapped candidates, and the fall back to standard ICE. A daemon watcher thread answers each
 * network request the client registers exactly once, through the swappable answer function. JUnit
 * builds a fresh instance per test, so each test gets its own client and supervisor IO scope, and
 * tearDown releases both. Waits poll the client's status flow against a real-time deadline.
 */
package com.pelvario.cam.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.pelvario.cam.receiver.StunServerStub
import com.pelvario.cam.receiver.VBondReceiverStub
import com.pelvario.cam.signaling.BondConfig
import com.pelvario.cam.signaling.BondEndpoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import java.io.DataInputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

// Robolectric's ConnectivityManager only records requestNetwork callbacks and Network.bindSocket
// only records the socket: the watcher below answers each request, and bound sockets stay on
// real loopback-reachable addresses.
@RunWith(RobolectricTestRunner::class)
class VBondClientTest {
    private val loopback = InetAddress.getLoopbackAddress()
    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the client's other
     * coroutines. The IO dispatcher suits blocking socket work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * This is a concurrent set because the watcher thread adds to it while the test thread reads
     * its size.
     */
    private val seen: MutableSet<ConnectivityManager.NetworkCallback> = ConcurrentHashMap.newKeySet()
    /**
     * Volatile, so a replacement assigned on the test thread is seen by the watcher. The callback
     * is added to seen before it is answered, so the first one gets network 101 and the second
     * 102.
     */
    @Volatile private var answer: (ConnectivityManager.NetworkCallback) -> Unit = { it.onAvailable(ShadowNetwork.newInstance(100 + seen.size)) }
    private lateinit var connectivity: ShadowConnectivityManager
    private lateinit var client: VBondClient
    private lateinit var watcher: Thread

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        client = VBondClient(app, scope)
        // The watcher polls every 2 ms. After tearDown interrupts it, the InterruptedException
        // from sleep ends the loop inside runCatching.
        watcher = thread(isDaemon = true) {
            runCatching {
                while (true) {
                    // seen.add returns false for callbacks already handled, so rescanning the
                    // whole list each pass answers each callback only once.
                    connectivity.networkCallbacks.forEach { if (seen.add(it)) answer(it) }
                    Thread.sleep(2)
                }
            }
        }
    }

    @After
    fun tearDown() {
        client.stop()
        watcher.interrupt()
        scope.cancel()
    }

    @Test
    fun bondsOverAdbTcpAndLanUdpRelaysBothWaysAndStops() {
        // The 3 s timeouts make a lost relay fail the test instead of hanging it.
        val pcWebRtc = DatagramSocket(0, loopback).apply { soTimeout = 3_000 }
        val phoneWebRtc = DatagramSocket(0, loopback).apply { soTimeout = 3_000 }
        // The stub forwards relayed traffic to pcWebRtc's address. use closes the stub before
        // client.stop below runs.
        VBondReceiverStub(SESSION, TOKEN, pcWebRtc.localSocketAddress as InetSocketAddress).use { receiver ->
            val config = BondConfig(SESSION, TOKEN, listOf(endpoint("usb_adb_tcp", receiver.tcpPort), endpoint("lan_udp", receiver.udpPort)))
            assertTrue(runBlocking { client.probeAndStart(config) {} })
            // A path that answered just after the lock is taken in by the hot join 2 s later.
            waitUntil { client.status.value.activePathLabels.containsAll(listOf("USB ADB", "Wi-Fi")) }
            val status = client.status.value
            assertEquals(VBondMode.HOME_BONDED, status.mode)
            assertTrue(status.isBonded && status.badgeText.startsWith("HOME BONDED • "))

            // The phone side sends to the client's local bridge port, and the datagram must come
            // out at pcWebRtc through the bonded paths.
            phoneWebRtc.send(DatagramPacket("binding".toByteArray(), 7, loopback, client.bridgePort))
            val atPc = receive(pcWebRtc)
            assertEquals("binding", String(atPc.data, 0, atPc.length))
            // The reply goes to the address the relayed packet came from, which sends it back
            // through the bond.
            pcWebRtc.send(DatagramPacket("answer".toByteArray(), 6, atPc.socketAddress))
            val atPhone = receive(phoneWebRtc)
            assertEquals("answer", String(atPhone.data, 0, atPhone.length))
            // The answer came back as a critical copy on every path; only one is relayed.
            phoneWebRtc.soTimeout = 300
            try {
                receive(phoneWebRtc)
                throw AssertionError("duplicate relayed")
            } catch (_: SocketTimeoutException) {
            }
        }
        client.stop()
        // After stop, the bridge port is 0, the status equals a default VBondStatus, V-BOND is off
        // and every network callback is unregistered.
        assertEquals(0, client.bridgePort)
        assertEquals(VBondStatus(), client.status.value)
        assertFalse(client.isUsingVbond)
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }

    @Test
    fun staleLanPathIsRejoined() {
        val pcWebRtc = DatagramSocket(0, loopback)
        val peer = pcWebRtc.localSocketAddress as InetSocketAddress
        // The port is kept so that the second stub listens on the same UDP port the client already
        // has as its endpoint.
        val port: Int
        VBondReceiverStub(SESSION, TOKEN, peer).use { receiver ->
            port = receiver.udpPort
            assertTrue(runBlocking { client.probeAndStart(BondConfig(SESSION, TOKEN, listOf(endpoint("lan_udp", port)))) {} })
            waitUntil { "Wi-Fi" in client.status.value.activePathLabels }
        }
        // The receiver is gone and no ack comes for over 1.5 s: the path is dropped...
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_600))
        // Only Robolectric's clock jumped. waitUntil still gives real time for the client to
        // notice.
        waitUntil { client.status.value.mode == VBondMode.STANDARD_ICE }
        // The client still counts as using V-BOND with no active path.
        assertTrue(client.isUsingVbond)
        // ...and once the receiver is back, the 2 s hot join says hello on it again.
        VBondReceiverStub(SESSION, TOKEN, peer, port).use {
            waitUntil { "Wi-Fi" in client.status.value.activePathLabels }
        }
    }

    @Test
    fun locksOutdoorOverWanPathsWithStunMappedCandidates() {
        // Wi-Fi and cellular are there, Ethernet (bound as path 0, a local path) is not.
        val registrations = ReflectionHelpers.getStaticField<Map<*, Any>>(ShadowConnectivityManager::class.java, "networkCallbacks")
        answer = {
            val request = ReflectionHelpers.getField<NetworkRequest>(registrations[it], "request")
            if (request.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) it.onUnavailable() else it.onAvailable(ShadowNetwork.newInstance(100 + seen.size))
        }
        val candidates = CopyOnWriteArrayList<BondEndpoint>()
        StunServerStub().use { stun ->
            VBondReceiverStub(SESSION, TOKEN, InetSocketAddress(loopback, 9)).use { receiver ->
                System.setProperty("vbond.stun_host", "127.0.0.1")
                System.setProperty("vbond.stun_port", stun.port.toString())
                try {
                    // No home path answers, so the WAN phase runs after the home phase's 250 ms.
                    val config = BondConfig(SESSION, TOKEN, listOf(endpoint("wan_ipv4", receiver.udpPort)))
                    assertTrue(runBlocking { client.probeAndStart(config) { candidates += it } })
                } finally {
                    System.clearProperty("vbond.stun_host")
                    System.clearProperty("vbond.stun_port")
                }
                waitUntil { client.status.value.activePathLabels == listOf("Wi-Fi", "4G/5G") }
                assertEquals(VBondMode.OUTDOOR_BONDED, client.status.value.mode)
            }
        }
        // Each path's STUN-mapped address: loopback and the path's own port.
        assertEquals(listOf("Wi-Fi", "4G/5G"), candidates.map { it.label })
        assertTrue(candidates.all { it.kind == "wan_ipv4" && it.ip == "127.0.0.1" && it.port > 0 })
        // Two distinct ports mean each path was mapped separately.
        assertEquals(2, candidates.map { it.port }.toSet().size)
        client.stop()
        // Three requests were made, matching Wi-Fi, cellular and Ethernet.
        assertEquals(3, seen.size)
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }

    @Test
    fun fallsBackToStandardIce() {
        val standardIce = VBondStatus(VBondMode.STANDARD_ICE, badgeText = "Standard ICE")
        // Session 0 yields false and leaves the standard ICE status.
        assertFalse(runBlocking { client.probeAndStart(BondConfig(0, TOKEN, listOf(endpoint("lan_udp", 9)))) {} })
        assertEquals(standardIce, client.status.value)
        assertFalse(runBlocking { client.probeAndStart(BondConfig(SESSION, TOKEN)) {} })
        // Neither failed attempt registered a network request.
        assertTrue(seen.isEmpty())

        // A receiver answering with the wrong token, then for another session, is not a path; the
        // WAN phase asks for Wi-Fi, cellular and Ethernet, none of which is available.
        answer = { it.onUnavailable() }
        ServerSocket(0, 1, loopback).use { rogue ->
            thread(isDaemon = true) {
                runCatching {
                    rogue.accept().use { socket ->
                        val input = DataInputStream(socket.getInputStream())
                        // A frame is an unsigned 16-bit length followed by that many bytes.
                        val hello = ByteArray(input.readUnsignedShort()).also { input.readFully(it) }
                        // The client's own hello header, retyped as HELLO_ACK, so only the token
                        // and the session id differ from a valid ack.
                        val header = VBondProtocol.decodeHeader(hello)!!.copy(pktType = VBondProtocol.PKT_HELLO_ACK)
                        val wrongToken = VBondProtocol.buildPacket(header, ByteArray(16))
                        val otherSession = VBondProtocol.buildPacket(header.copy(sessionId = SESSION + 1), hello, 16)
                        socket.getOutputStream().write(VBondProtocol.encodeTcpFrame(wrongToken) + VBondProtocol.encodeTcpFrame(otherSession))
                        // Blocks until the client closes, keeping the socket open while the client
                        // reads both frames.
                        input.read()
                    }
                }
            }
            val config = BondConfig(SESSION, TOKEN, listOf(endpoint("usb_adb_tcp", rogue.localPort), endpoint("wan_ipv4", 9)))
            // Neither frame counts as an ack and no WAN network is granted, so the probe reports
            // false.
            assertFalse(runBlocking { client.probeAndStart(config) {} })
        }
        assertEquals(standardIce, client.status.value)
        assertEquals(0, client.bridgePort)
        assertEquals(3, seen.size)
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }

    private fun endpoint(kind: String, port: Int) = BondEndpoint(kind, "127.0.0.1", port)

    /**
     * Datagrams longer than 2048 bytes are truncated to the buffer.
     */
    private fun receive(socket: DatagramSocket) = DatagramPacket(ByteArray(2048), 2048).also { socket.receive(it) }

    /**
     * The condition is checked before the deadline, so a condition that is already true never
     * fails. The default wait is 5 s, with polls every 5 ms.
     */
    private fun waitUntil(timeoutMs: Long = 5_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("condition not met in $timeoutMs ms", System.currentTimeMillis() < deadline)
            Thread.sleep(5)
        }
    }

    private companion object {
        const val SESSION = 4242
        const val TOKEN = "00112233445566778899aabbccddeeff"
    }
}
