/*
 * Relays a local WebRTC stack's UDP traffic to a remote peer over one or more bonded network
 * paths, using either a Home set of USB and LAN paths or an Outdoor set of Wi-Fi and cellular WAN
 * paths. probeAndStart opens a loopback bridge socket and sends authenticated hellos on candidate
 * paths. It locks whichever mode has at least one acknowledged path within its wait window, and
 * otherwise reports Standard ICE. Once a mode is locked, bridgeLoop wraps each bridged datagram in
 * a header and sends it on the paths VBondScheduler picks. Per-path reader loops feed
 * handleIncomingPacket, which returns data to the local peer and records hello and probe
 * acknowledgements in the scheduler. A supervisor coroutine probes live paths every 200 ms and
 * retries missing paths every tenth tick.
 */
package com.pelvario.cam.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.SystemClock
import android.util.Log
import com.pelvario.cam.network.VBondProtocol.Header
import com.pelvario.cam.network.VBondProtocol.buildPacket
import com.pelvario.cam.network.VBondProtocol.buildProbePayload
import com.pelvario.cam.network.VBondProtocol.decodeHeader
import com.pelvario.cam.network.VBondProtocol.encodeHeader
import com.pelvario.cam.network.VBondProtocol.encodeTcpFrame
import com.pelvario.cam.network.VBondProtocol.parseProbeAckPayload
import com.pelvario.cam.signaling.BondConfig
import com.pelvario.cam.signaling.BondEndpoint
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.DataInputStream
import java.io.OutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.net.SocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Holds the sockets, network reservations and coroutines of one bonding session at a time. All
 * jobs are launched in the caller's scope, and stop releases them.
 */
class VBondClient(
    private val appContext: Context,
    private val scope: CoroutineScope,
) {
    internal val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val scheduler = VBondScheduler()
    /**
     * True only between a successful mode lock in startActiveLoops and the next stop.
     */
    private val active = AtomicBoolean(false)
    /**
     * Chooses the branch of attemptHotJoin: true retries the USB and LAN paths 0 to 2, false
     * retries the WAN paths 3 and 4.
     */
    private val homeLocked = AtomicBoolean(false)
    /**
     * Polled by the bridge, supervisor and reader loops as their exit condition. stop sets it, and
     * probeAndStart clears it again before any loop is started.
     */
    internal val stopRequested = AtomicBoolean(false)
    /**
     * Global sequence for outbound data packets. It is shared by every path, so the duplicated
     * copies of one packet carry the same number and the receiver can drop the repeats.
     */
    private val outboundSeq = AtomicLong(1)
    private val probeSeq = AtomicLong(1)
    /**
     * Maps probe sequence to send time, from the same elapsedRealtime clock, so a probe
     * acknowledgement can be turned into a round-trip time. sendProbeTick keeps it bounded.
     */
    private val probeSentAtMs = ConcurrentHashMap<Long, Long>()
    private val dedupLock = Any()
    /**
     * This deque and the set below together form a bounded window of recently seen critical
     * sequence numbers. The deque keeps arrival order for eviction, the set gives fast lookup, and
     * dedupLock must be held for either.
     */
    private val recentCritSeqs = ArrayDeque<Long>()
    private val recentCritSet = HashSet<Long>()
    /**
     * UDP transports keyed by path id: 0 USB UDP, 2 LAN UDP, 3 Wi-Fi WAN and 4 cellular WAN. Path
     * 1 is TCP and lives in tcpAdbPath instead.
     */
    private val udpPaths = ConcurrentHashMap<Int, UdpPathTransport>()
    /**
     * Loopback socket the local WebRTC stack talks to; its ephemeral port is exposed as
     * bridgePort.
     */
    @Volatile private var bridgeSocket: DatagramSocket? = null
    /**
     * Where unwrapped inbound data is delivered. It is set explicitly or learned from the first
     * datagram bridgeLoop receives.
     */
    @Volatile private var localWebRtcPeer: SocketAddress? = null
    @Volatile private var sessionId: Int = 0
    /**
     * Sent as the hello payload, and compared byte for byte against the payload of every
     * HELLO_ACK.
     */
    @Volatile private var authToken16: ByteArray = ByteArray(16)
    @Volatile private var remoteEndpoints: List<BondEndpoint> = emptyList()
    @Volatile private var tcpAdbPath: TcpPathTransport? = null
    /**
     * Set only while probeAndStart waits for a first acknowledgement. The HELLO_ACK handler
     * completes it to end that wait early.
     */
    @Volatile private var helloSignalDeferred: CompletableDeferred<Unit>? = null

    private var bridgeJob: Job? = null
    private var supervisorJob: Job? = null

    private val _status = MutableStateFlow(VBondStatus())
    val status: StateFlow<VBondStatus> = _status.asStateFlow()

    /**
     * Reads 0 when no bridge socket is open.
     */
    val bridgePort: Int get() = bridgeSocket?.localPort ?: 0
    val isUsingVbond: Boolean get() = active.get()

    /**
     * Runs the two-phase probe and returns true once a mode is locked and the loops are running.
     * It returns false, with a Standard ICE status, on a bad config, on failure to open the
     * bridge, or when no path answers in either phase. Example: if only path 2 acknowledges within
     * 250 ms, Home mode locks with paths=[2], and the path 0 socket and the ADB tunnel are closed.
     */
    suspend fun probeAndStart(
        config: BondConfig,
        onLocalBondCandidates: (List<BondEndpoint>) -> Unit,
    ): Boolean = withContext(Dispatchers.IO) {
        // Clears any previous session first, so old sockets, network callbacks and jobs never leak
        // into this one.
        stop()
        if (config.session_id <= 0 || config.endpoints.isEmpty()) {
            _status.value = VBondStatus(mode = VBondMode.STANDARD_ICE, badgeText = "Standard ICE")
            return@withContext false
        }
        // stop just set this flag, so it has to be cleared here. Otherwise the loops started later
        // would exit on their first check.
        stopRequested.set(false)
        scheduler.reset()
        sessionId = config.session_id
        authToken16 = VBondProtocol.decodeHexToken16(config.auth_token)
        remoteEndpoints = config.endpoints
        outboundSeq.set(1)
        probeSeq.set(1)
        probeSentAtMs.clear()
        clearDedup()
        // Bound to the loopback address on an ephemeral port, so only local processes can reach
        // the bridge.
        bridgeSocket = runCatching {
            DatagramSocket(0, InetAddress.getLoopbackAddress()).apply {
                receiveBufferSize = 4 * 1024 * 1024
                sendBufferSize = 4 * 1024 * 1024
            }
        }.getOrNull()
        if (bridgeSocket == null) {
            _status.value = VBondStatus(mode = VBondMode.STANDARD_ICE, badgeText = "Standard ICE")
            return@withContext false
        }
        val homeHelloSignal = CompletableDeferred<Unit>()
        helloSignalDeferred = homeHelloSignal
        probeHomePaths(config.endpoints)
        // Waits at most 250 ms for a Home acknowledgement. A timeout yields null and the code goes
        // on to read the scheduler state.
        withTimeoutOrNull(250) { awaitFirstAck(homeHelloSignal) }
        // Cleared so that a late HELLO_ACK cannot complete a signal that no longer has a waiter.
        helloSignalDeferred = null
        // Reads which paths the HELLO_ACK handler has marked alive while the code waited.
        val homePaths = scheduler.activePathIds(nowMs())
        if (homePaths.isNotEmpty()) {
            homeLocked.set(true)
            scheduler.setHomeSessionLocked(true)
            // Keeps only the transports that answered, so later sends and hot-joins start from the
            // locked set.
            pruneUnacknowledgedTransports(homePaths.toSet())
            startActiveLoops(onLocalBondCandidates)
            Log.i(TAG, "V-BOND Phase 1 locked Home mode: paths=$homePaths")
            return@withContext true
        }
        // Home sockets and Wi-Fi reservations are released before WAN probing, so no Home path
        // stays bound in Outdoor mode.
        closeAllTransports()
        val wanHelloSignal = CompletableDeferred<Unit>()
        helloSignalDeferred = wanHelloSignal
        probeOutdoorWanPathsBody(this@VBondClient, config.endpoints, onLocalBondCandidates)
        // The WAN phase waits up to 450 ms, longer than the 250 ms allowed for Home.
        withTimeoutOrNull(450) { awaitSecondAck(wanHelloSignal) }
        helloSignalDeferred = null
        val wanPaths = scheduler.activePathIds(nowMs())
        if (wanPaths.isNotEmpty()) {
            homeLocked.set(false)
            scheduler.setHomeSessionLocked(false)
            pruneUnacknowledgedTransports(wanPaths.toSet())
            startActiveLoops(onLocalBondCandidates)
            Log.i(TAG, "V-BOND Phase 2 locked Outdoor mode: paths=$wanPaths")
            return@withContext true
        }
        Log.i(TAG, "No V-BOND endpoints responded; falling back to Standard ICE")
        // stop resets the status to its default value, so the Standard ICE status has to be
        // written after it.
        stop()
        _status.value = VBondStatus(mode = VBondMode.STANDARD_ICE, badgeText = "Standard ICE")
        false
    }

    /**
     * Ports outside 1..65535 are ignored. A host that fails to resolve also leaves the previous
     * peer in place.
     */
    fun setLocalWebRtcPeer(host: String, port: Int) {
        if (port !in 1..65535) return
        runCatching {
            localWebRtcPeer = InetSocketAddress(InetAddress.getByName(host), port)
        }
    }

    /**
     * Safe to call at any time, including before any session exists. Every step tolerates fields
     * that are already null or closed.
     */
    fun stop() {
        // Set first, so every loop sees the stop request before its sockets are closed under it.
        stopRequested.set(true)
        active.set(false)
        homeLocked.set(false)
        // Cancelling the signal wakes a probeAndStart that is waiting for an acknowledgement.
        helloSignalDeferred?.cancel()
        helloSignalDeferred = null
        bridgeJob?.cancel()
        bridgeJob = null
        supervisorJob?.cancel()
        supervisorJob = null
        // Closing the bridge socket makes a blocked receive in bridgeLoop throw, which ends that
        // loop.
        runCatching { bridgeSocket?.close() }
        bridgeSocket = null
        localWebRtcPeer = null
        closeAllTransports()
        scheduler.reset()
        _status.value = VBondStatus()
    }

    /**
     * Starts the bridge loop and the supervisor loop, which both run until stop. Each supervisor
     * tick prunes expired paths, probes the live ones and republishes the status.
     */
    private fun startActiveLoops(onLocalBondCandidates: (List<BondEndpoint>) -> Unit) {
        active.set(true)
        _status.value = scheduler.snapshotStatus(nowMs(), true)
        bridgeJob = scope.launch(Dispatchers.IO) { bridgeLoop() }
        supervisorJob = scope.launch(Dispatchers.IO) {
            var hotJoinCounter = 0
            // 200 ms tick: probes every tick, hot-join attempt every 10th tick
            while (isActive && !stopRequested.get()) {
                delay(200)
                val now = nowMs()
                scheduler.pruneExpiredPaths(now)
                sendProbeTick(now)
                // The counter wraps at 10, so a hot-join runs every tenth 200 ms tick, about every
                // 2 s.
                hotJoinCounter = (hotJoinCounter + 1) % 10
                if (hotJoinCounter == 0) {
                    attemptHotJoin(onLocalBondCandidates)
                }
                _status.value = scheduler.snapshotStatus(now, true)
            }
        }
    }

    /**
     * Tries once to bring back each path of the locked mode that is not live. An existing
     * transport gets fresh bursts; otherwise a new network or socket is set up. Every step gives
     * up silently on failure, and the next call tries again.
     */
    private suspend fun attemptHotJoin(onLocalBondCandidates: (List<BondEndpoint>) -> Unit) {
        val now = nowMs()
        val livePaths = scheduler.activePathIds(now).toSet()
        val isHome = homeLocked.get()

        if (!isHome) {
            // Outdoor mode: try to (re)join the Wi-Fi WAN path (3), then the cellular WAN path (4)
            val wanEndpoints = remoteEndpoints.filter { it.kind == "wan_ipv4" || it.kind == "wan_ipv6" }
            if (wanEndpoints.isEmpty()) return

            val wanTargets = wanEndpoints.mapNotNull { endpoint ->
                toInetSocketAddress(endpoint)
            }
            if (!livePaths.contains(3)) {
                val existing = udpPaths[3]
                if (existing != null) {
                    // Transport exists but the path is not live: re-send punch and hello bursts
                    sendPunchBurst(existing)
                    sendHelloBurst(existing)
                } else {
                    val request = NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build()
                    // A missing Wi-Fi network only skips path 3. The cellular attempt below still
                    // runs.
                    val reserved = requestNetworkFast(request, timeoutMs = 200)
                    if (reserved != null) {
                        val (network, callback) = reserved
                        // Bound without a hello so the STUN query can use the socket before the
                        // reader starts. The punch and hello bursts follow whether or not STUN
                        // found an address.
                        val path = bindAndStartUdpNetworkPath(3, network, callback, ArrayList(wanTargets), sendHello = false)
                        if (path != null) {
                            // Report the STUN-mapped address as a local bond candidate
                            val mappedAddr = VBondProtocol.discoverStunMappedAddress(path.socket, timeoutMs = 250)
                            if (mappedAddr != null) {
                                val ip = mappedAddr.address.hostAddress
                                if (ip != null) {
                                    val family = if (mappedAddr.address is Inet6Address) "wan_ipv6" else "wan_ipv4"
                                    onLocalBondCandidates(listOf(BondEndpoint(family, ip, mappedAddr.port, "Wi-Fi")))
                                }
                            }
                            sendPunchBurst(path)
                            sendHelloBurst(path)
                        }
                    }
                }
            }

            // Path 4 is handled last, so the early returns from here on cannot skip the path 3
            // attempt.
            if (livePaths.contains(4)) return
            val existingCellular = udpPaths[4]
            if (existingCellular != null) {
                sendPunchBurst(existingCellular)
                sendHelloBurst(existingCellular)
                return
            }
            val cellularRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            val reservedCellular = requestNetworkFast(cellularRequest, timeoutMs = 250) ?: return
            val (cellularNetwork, cellularCallback) = reservedCellular
            val cellularPath = bindAndStartUdpNetworkPath(
                4, cellularNetwork, cellularCallback, ArrayList(wanTargets), sendHello = false,
            ) ?: return
            val cellularMapped = VBondProtocol.discoverStunMappedAddress(cellularPath.socket, timeoutMs = 250)
            if (cellularMapped != null) {
                val ip = cellularMapped.address.hostAddress
                if (ip != null) {
                    val family = if (cellularMapped.address is Inet6Address) "wan_ipv6" else "wan_ipv4"
                    onLocalBondCandidates(listOf(BondEndpoint(family, ip, cellularMapped.port, "4G/5G")))
                }
            }
            sendPunchBurst(cellularPath)
            sendHelloBurst(cellularPath)
        } else {
            // USB UDP path (0): bind directly to the local USB interface address
            val lanEndpoints = remoteEndpoints.filter { it.kind == "usb_udp" || it.kind == "lan_udp" }
            if (!livePaths.contains(0) && lanEndpoints.isNotEmpty()) {
                // Path 0 is retried only while a USB-like interface with a usable IPv4 address is
                // up.
                val localUsbIfaceAddress = findLocalUsbInterfaceIpv4()
                if (localUsbIfaceAddress != null) {
                    val existing = udpPaths[0]
                    if (existing != null) {
                        sendHelloBurst(existing)
                    } else {
                        val targets = ArrayList(lanEndpoints.mapNotNull { toInetSocketAddress(it) })
                        if (targets.isNotEmpty()) {
                            runCatching {
                                val sock = DatagramSocket(0, localUsbIfaceAddress).apply {
                                    receiveBufferSize = 4 * 1024 * 1024
                                    sendBufferSize = 4 * 1024 * 1024
                                }
                                val tx = UdpPathTransport(
                                    pathId = 0,
                                    socket = sock,
                                    targets = targets,
                                    activeTarget = null,
                                    networkCallback = null,
                                    network = null,
                                )
                                udpPaths[0] = tx
                                tx.readerJob = scope.launch(Dispatchers.IO) { readUdpLoop(tx) }
                                sendHelloBurst(tx)
                            }
                        }
                    }
                }
            }

            // USB ADB TCP path (1): reconnect the tunnel if it is down
            val adbEndpoint = remoteEndpoints.firstOrNull { it.kind == "usb_adb_tcp" }
            // Requiring a null tcpAdbPath avoids opening a second tunnel while one is still
            // connected but not yet acknowledged.
            if (!livePaths.contains(1) && adbEndpoint != null && tcpAdbPath == null) {
                connectAdbTunnel(adbEndpoint.port)
            }

            // LAN UDP path (2): Wi-Fi network without internet requirement
            val lanUdpEndpoints = remoteEndpoints.filter { it.kind == "lan_udp" }
            // LAN retries stop here when path 2 is live or there are no lan_udp endpoints.
            if (livePaths.contains(2) || lanUdpEndpoints.isEmpty()) return
            val existing = udpPaths[2]
            if (existing != null) {
                sendHelloBurst(existing)
                return
            }
            // Removing the internet capability lets a local-only Wi-Fi network satisfy the
            // request.
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            val reserved = requestNetworkFast(request, timeoutMs = 180)
            if (reserved != null) {
                val (network, callback) = reserved
                val targets = lanUdpEndpoints.mapNotNull { toInetSocketAddress(it) }.toMutableList()
                bindAndStartUdpNetworkPath(2, network, callback, ArrayList(targets), sendHello = true)
            }
        }
    }

    /**
     * Sets up the Home candidates: path 0 on the local USB interface, path 1 as an ADB tunnel, and
     * path 2 on Wi-Fi without internet. Each sends its hello at once, and the caller waits for
     * acknowledgements.
     */
    private suspend fun probeHomePaths(endpoints: List<BondEndpoint>) {
        val usbUdpEndpoints = endpoints.filter { it.kind == "usb_udp" }
        val usbAdbEndpoint = endpoints.firstOrNull { it.kind == "usb_adb_tcp" }
        val lanEndpoints = endpoints.filter { it.kind == "lan_udp" }
        val localUsbAddress = findLocalUsbInterfaceIpv4()
        // Path 0 needs both a local USB-like IPv4 address and at least one usb_udp or lan_udp
        // endpoint. LAN endpoints are added as extra targets for path 0.
        if (localUsbAddress != null && (usbUdpEndpoints.isNotEmpty() || lanEndpoints.isNotEmpty())) {
            val targets = (usbUdpEndpoints + lanEndpoints)
                .mapNotNull { toInetSocketAddress(it) }
                .toMutableList()
            if (targets.isNotEmpty()) {
                runCatching {
                    val sock = DatagramSocket(0, localUsbAddress).apply {
                        receiveBufferSize = 4 * 1024 * 1024
                        sendBufferSize = 4 * 1024 * 1024
                    }
                    val tx = UdpPathTransport(
                        pathId = 0,
                        socket = sock,
                        targets = targets,
                        activeTarget = null,
                        networkCallback = null,
                        network = null,
                    )
                    udpPaths[0] = tx
                    tx.readerJob = scope.launch(Dispatchers.IO) { readUdpLoop(tx) }
                    sendHelloBurst(tx)
                }
            }
        }
        if (usbAdbEndpoint != null) {
            // The tunnel connects in its own coroutine, so its connect timeout of up to 180 ms
            // does not delay the Wi-Fi request below.
            scope.launch(Dispatchers.IO) { connectAdbTunnel(usbAdbEndpoint.port) }
        }
        if (lanEndpoints.isEmpty()) return
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // The 220 ms request wait counts against the 250 ms window the caller then waits.
        val reserved = requestNetworkFast(request, timeoutMs = 220)
        if (reserved != null) {
            val (network, callback) = reserved
            val targets = lanEndpoints.mapNotNull { toInetSocketAddress(it) }.toMutableList()
            if (targets.isNotEmpty()) {
                bindAndStartUdpNetworkPath(2, network, callback, ArrayList(targets), sendHello = true)
            } else {
                // No target resolved, so the callback is released at once rather than holding the
                // Wi-Fi network.
                runCatching { connectivityManager.unregisterNetworkCallback(callback) }
            }
        }
    }

    /**
     * Binds the Wi-Fi WAN path 3 and the cellular WAN path 4 at the same time. Wi-Fi runs STUN
     * before any hello, while cellular sends its hello as soon as it is bound. coroutineScope
     * returns only after both attempts have finished.
     */
    private suspend fun probeOutdoorWanPaths(
        endpoints: List<BondEndpoint>,
        onLocalBondCandidates: (List<BondEndpoint>) -> Unit,
    ): Unit = withContext(Dispatchers.IO) {
        val wanEndpoints = endpoints.filter { it.kind == "wan_ipv4" || it.kind == "wan_ipv6" }
        if (wanEndpoints.isEmpty()) return@withContext
        val wanPeers = wanEndpoints.mapNotNull { endpoint ->
            toInetSocketAddress(endpoint)
        }
        if (wanPeers.isEmpty()) return@withContext

        // Probe Wi-Fi and cellular in parallel
        var wifiPath: UdpPathTransport? = null
        var cellularPath: UdpPathTransport? = null

        // Both async blocks run in parallel, so the total wait is the slower network request, not
        // the two added together.
        coroutineScope {
            val wifiJob = async {
                val reservedWifi = requestNetworkFast(
                    NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build(),
                    timeoutMs = 200,
                )
                if (reservedWifi != null) {
                    val (network, callback) = reservedWifi
                    val txAddr = wanPeers.toMutableList()
                    val path = bindAndStartUdpNetworkPath(3, network, callback, txAddr, sendHello = false)
                    if (path != null) {
                        var candidateEmitted = false
                        // STUN discovery before firing Hello
                        val mappedAddr = VBondProtocol.discoverStunMappedAddress(path.socket, timeoutMs = 250)
                        if (mappedAddr != null) {
                            val mappedIp = mappedAddr.address.hostAddress
                            if (mappedIp != null && mappedAddr.port > 0) {
                                val address = mappedAddr.address
                                val kind = if (address is Inet6Address) "wan_ipv6" else "wan_ipv4"
                                onLocalBondCandidates(
                                    listOf(BondEndpoint(kind, mappedIp, mappedAddr.port, "Wi-Fi"))
                                )
                                candidateEmitted = true
                            }
                        }
                        // Punch and hello go out only when STUN reported a mapped address. Without
                        // one, the bound path stays silent and is never acknowledged in this
                        // phase.
                        if (candidateEmitted) {
                            sendPunchBurst(path)
                            sendHelloBurst(path)
                        }
                    }
                    path
                } else null
            }

            val cellularJob = async {
                val reservedCellular = requestNetworkFast(
                    NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build(),
                    timeoutMs = 250,
                )
                if (reservedCellular != null) {
                    val (network, callback) = reservedCellular
                    val txAddr = wanPeers.toMutableList()
                    // Cellular skips STUN here and starts its reader and hello at once.
                    bindAndStartUdpNetworkPath(4, network, callback, txAddr, sendHello = true)
                } else null
            }

            wifiPath = wifiJob.await()
            cellularPath = cellularJob.await()
        }

        Log.i(TAG, "Concurrent WAN discovery bound: wifi=${wifiPath != null}, cellular=${cellularPath != null}")
    }

    /**
     * Asks ConnectivityManager for a matching network and waits at most timeoutMs for one. On
     * success the caller owns the returned callback, and unregistering it later releases the
     * network; closeUdpPath does this. On timeout or a failed request, the callback is
     * unregistered here and null is returned.
     */
    internal suspend fun requestNetworkFast(request: NetworkRequest, timeoutMs: Long): ReservedNetwork? {
        val deferred = CompletableDeferred<Network?>()
        val callback = RequestNetworkFastCallback(deferred)
        runCatching {
            // requestNetwork can throw, for example when a permission is missing. That case
            // returns null before any wait.
            connectivityManager.requestNetwork(request, callback)
        }.onFailure { return null }
        val selected = withTimeoutOrNull(timeoutMs) { awaitNetwork(deferred) }
        if (selected != null) return ReservedNetwork(selected, callback)
        runCatching { connectivityManager.unregisterNetworkCallback(callback) }
        return null
    }

    /**
     * Creates a UDP socket routed over the given network and stores it in udpPaths under pathId,
     * replacing any earlier entry. It returns null on failure.
     */
    internal fun bindAndStartUdpNetworkPath(
        pathId: Int,
        network: Network,
        callback: ConnectivityManager.NetworkCallback,
        targets: List<InetSocketAddress>,
        sendHello: Boolean,
    ): UdpPathTransport? {
        return runCatching {
            // An unbound DatagramSocket takes an ephemeral port; bindSocket below ties it to the
            // network.
            val socket = DatagramSocket().apply {
                receiveBufferSize = 4 * 1024 * 1024
                sendBufferSize = 4 * 1024 * 1024
            }
            // bindSocket makes this socket send and receive over that network, whatever the
            // default route is.
            network.bindSocket(socket)
            val tx = UdpPathTransport(
                pathId = pathId,
                socket = socket,
                targets = targets,
                activeTarget = null,
                networkCallback = callback,
                network = network,
            )
            udpPaths[pathId] = tx
            // The reader starts with the first hello (sendHelloBurst): on a path that asks STUN
            // first, a reader already waiting would take the STUN answer and end on its timeout.
            if (sendHello) sendHelloBurst(tx)
            tx
        }.getOrElse {
            // On any failure the network callback is released, so a failed bind never keeps the
            // network reserved.
            runCatching { connectivityManager.unregisterNetworkCallback(callback) }
            null
        }
    }

    /**
     * Reads datagrams from the local WebRTC stack, frames each with a header and sends it on every
     * path the scheduler picks for it. The loop ends when stop is requested, the socket closes or
     * a receive fails.
     */
    private suspend fun bridgeLoop() {
        val socket = bridgeSocket ?: return
        val buffer = ByteArray(65536)
        val packet = DatagramPacket(buffer, buffer.size)
        // A 65536-byte buffer holds any UDP datagram. It is reused for every receive because each
        // packet is fully sent before the next receive.
        while (!stopRequested.get() && !socket.isClosed) {
            runCatching {
                socket.receive(packet)
            }.onFailure {
                return
            }
            if (packet.length <= 0) continue
            // The first sender seen becomes the local peer, unless setLocalWebRtcPeer already set
            // one.
            if (localWebRtcPeer == null) {
                localWebRtcPeer = packet.socketAddress
            }
            val now = nowMs()
            val first = buffer[0].toInt() and 0xFF
            // Only packets longer than 256 bytes with a first byte of at least 64 count as
            // non-WebRtc. Example: a 1200-byte packet starting 0x90 gives false, while a 100-byte
            // packet gives true whatever its first byte.
            val isWebRtc = !(packet.length > 256 && first >= 64)
            val targets = scheduler.selectSendPaths(packet.length, isWebRtc, now)
            if (targets.isEmpty()) continue
            // One sequence number per bridged datagram, shared by all the copies sent below.
            val seq = outboundSeq.getAndIncrement()
            // Flag 1 marks a critical packet duplicated over several paths
            val flags = if (isWebRtc && targets.size > 1) VBondProtocol.FLAG_DUP_CRITICAL else 0
            // txTimeMs keeps only the low 32 bits of the clock. The pathId here is overwritten for
            // each path in the loop below.
            val header = Header(VBondProtocol.PKT_DATA, sessionId, targets[0], flags, seq, now and 0xFFFF_FFFFL)
            val frame = buildPacket(header, buffer, 0, packet.length)
            // Each send gets the header rewritten in place with its own path id, just before that
            // send.
            for (pathId in targets) {
                val perPathHeader = header.copy(pathId = pathId)
                encodeHeader(perPathHeader, frame, 0)
                sendOnPath(pathId = pathId, datagram = frame, length = frame.size, nowMs = now)
            }
        }
    }

    /**
     * Empties the dedup window so sequence numbers from a previous session are not treated as
     * repeats.
     */
    private fun clearDedup() {
        synchronized(dedupLock) {
            recentCritSeqs.clear()
            recentCritSet.clear()
        }
    }

    /**
     * Copies the transports and clears the map before closing them, so concurrent lookups in
     * sendOnPath find nothing rather than a closing socket.
     */
    private fun closeAllTransports() {
        closeTcpAdb()
        val paths = udpPaths.values.toList()
        udpPaths.clear()
        paths.forEach { closeUdpPath(it) }
    }

    private fun closeTcpAdb() {
        // The field is cleared before the socket closes, so sendOnPath and attemptHotJoin treat
        // the tunnel as gone at once.
        tcpAdbPath?.let { tx ->
            tcpAdbPath = null
            tx.readerJob?.cancel()
            runCatching { tx.socket.close() }
        }
    }

    /**
     * Closing the socket unblocks readUdpLoop's receive. Unregistering the callback releases any
     * network reserved by requestNetworkFast; paths built on the USB interface have no callback.
     */
    private fun closeUdpPath(tx: UdpPathTransport) {
        tx.readerJob?.cancel()
        runCatching { tx.socket.close() }
        tx.networkCallback?.let { callback ->
            runCatching { connectivityManager.unregisterNetworkCallback(callback) }
        }
    }

    /**
     * Closes every transport whose path id is not in livePaths. Path 1 is checked on its own
     * because the TCP tunnel is not stored in udpPaths.
     */
    private fun pruneUnacknowledgedTransports(livePaths: Set<Int>) {
        if (!livePaths.contains(1)) {
            closeTcpAdb()
        }
        val stalePaths = udpPaths.keys.filter { !livePaths.contains(it) }
        for (pathId in stalePaths) {
            udpPaths.remove(pathId)?.let { closeUdpPath(it) }
        }
    }

    /**
     * Opens a TCP tunnel to a local loopback port as path 1 and sends the auth hello on it.
     * Returns true only if both the connect and the hello write succeed.
     */
    private fun connectAdbTunnel(port: Int): Boolean {
        if (port !in 1..65535) return false
        return runCatching {
            val socket = Socket().apply {
                tcpNoDelay = true
                receiveBufferSize = 4 * 1024 * 1024
                sendBufferSize = 4 * 1024 * 1024
                // Connects with a 180 ms timeout.
                connect(InetSocketAddress("127.0.0.1", port), 180)
            }
            val tx = TcpPathTransport(
                pathId = 1,
                socket = socket,
                output = socket.getOutputStream(),
                writeLock = Any(),
                readerJob = null,
            )
            tcpAdbPath = tx
            // The reader is started before the hello is written, so the HELLO_ACK cannot arrive
            // before anyone is reading.
            tx.readerJob = scope.launch(Dispatchers.IO) { readTcpAdbLoop(tx) }
            // Hello carrying the auth token
            val hello = buildPacket(
                Header(
                    pktType = VBondProtocol.PKT_HELLO,
                    sessionId = sessionId,
                    pathId = 1,
                    txTimeMs = nowMs() and 0xFFFF_FFFFL,
                ),
                authToken16,
            )
            // The hello uses the same length-prefixed framing that readTcpAdbLoop reads.
            val frame = encodeTcpFrame(hello)
            synchronized(tx.writeLock) {
                tx.output.write(frame)
                tx.output.flush()
            }
        }.isSuccess
    }

    /**
     * Reads frames, each a two-byte unsigned length followed by that many bytes, until stop, a
     * close or any error. A frame shorter than a header also ends the loop.
     */
    private fun readTcpAdbLoop(tx: TcpPathTransport) {
        runCatching {
            val input = DataInputStream(tx.socket.getInputStream())
            val recvBuffer = ByteArray(65536)
            while (!stopRequested.get() && !tx.socket.isClosed) {
                val frameLen = input.readUnsignedShort()
                if (frameLen < VBondProtocol.HEADER_SIZE || frameLen > recvBuffer.size) break
                input.readFully(recvBuffer, 0, frameLen)
                handleIncomingPacket(udpTx = null, source = null, payload = recvBuffer, length = frameLen)
            }
        }
        // Clearing the tunnel on exit leaves tcpAdbPath null, which lets attemptHotJoin reconnect
        // path 1.
        closeTcpAdb()
    }

    /**
     * Receives on one UDP path until stop or a socket error, which includes the close done by
     * closeUdpPath. The buffer is reused; each packet is handled before the next receive.
     */
    private fun readUdpLoop(tx: UdpPathTransport) {
        val recvBuffer = ByteArray(65536)
        val packet = DatagramPacket(recvBuffer, recvBuffer.size)
        while (!stopRequested.get() && !tx.socket.isClosed) {
            runCatching { tx.socket.receive(packet) }.onFailure { return }
            val source = packet.socketAddress as? InetSocketAddress
            handleIncomingPacket(udpTx = tx, source = source, payload = recvBuffer, length = packet.length)
        }
    }

    /**
     * Dispatches one received frame by packet type. Frames with an undecodable header, a different
     * session id, or an unhandled type are dropped. UDP callers pass their transport and source;
     * the TCP reader passes nulls, so the path id then comes from the header.
     */
    private fun handleIncomingPacket(
        udpTx: UdpPathTransport?,
        source: InetSocketAddress?,
        payload: ByteArray,
        length: Int,
    ) {
        val header = decodeHeader(payload, length) ?: return
        if (header.sessionId != sessionId) return
        val now = nowMs()
        // Every packet starts with a 16-byte header
        when (header.pktType) {
            VBondProtocol.PKT_DATA -> {
                // Relayed WebRTC datagram
                if (length - VBondProtocol.HEADER_SIZE <= 0) return
                // On UDP, data is accepted only from the address that sent the path's HELLO_ACK.
                // Before any acknowledgement, activeTarget is null and all data is dropped.
                if (udpTx != null && (source == null || source != udpTx.activeTarget)) return
                scheduler.touchPath(udpTx?.pathId ?: header.pathId, now)
                // Duplicated critical packets are delivered once. A second copy from another path
                // finds its sequence number already in the window and is dropped.
                if ((header.flags and VBondProtocol.FLAG_DUP_CRITICAL) != 0) {
                    if (!markCriticalSeqSeen(header.globalSeq)) return
                }
                // Data received before any local peer is known has nowhere to go and is dropped.
                val peer = localWebRtcPeer ?: return
                val socket = bridgeSocket ?: return
                val webrtc = ByteArray(length - VBondProtocol.HEADER_SIZE)
                System.arraycopy(payload, VBondProtocol.HEADER_SIZE, webrtc, 0, webrtc.size)
                runCatching {
                    socket.send(DatagramPacket(webrtc, webrtc.size, peer))
                }
            }
            VBondProtocol.PKT_HELLO_ACK -> {
                // Hello reply carrying the auth token
                if (length - VBondProtocol.HEADER_SIZE < 16) return
                // Any mismatch in the 16 token bytes after the header discards the
                // acknowledgement.
                val expected = authToken16
                for (i in 0 until 16) {
                    if (payload[VBondProtocol.HEADER_SIZE + i] != expected[i]) return
                }
                // Replies then go to the address that answered, which can differ from the
                // configured target when NAT changes the mapping.
                if (udpTx != null && source != null) {
                    udpTx.activeTarget = source
                }
                scheduler.markPathAlive(udpTx?.pathId ?: header.pathId, now)
                // Wake up probeAndStart waiting for the first hello reply
                helloSignalDeferred?.complete(Unit)
            }
            VBondProtocol.PKT_PROBE_ACK -> {
                // Probe acknowledgement
                val targetPathId = udpTx?.pathId ?: header.pathId
                val ack = parseProbeAckPayload(payload, VBondProtocol.HEADER_SIZE, length) ?: run {
                    scheduler.touchPath(targetPathId, now)
                    return
                }
                // When the send time is no longer tracked, the current time is used, so the RTT
                // falls back to the 1 ms floor.
                val sentAt = probeSentAtMs[ack.probeSeq] ?: now
                val rtt = (now - sentAt).coerceAtLeast(1)
                scheduler.recordProbeAck(targetPathId, now, rtt, ack.rxBytesLo32, ack.lossPpm)
            }
            else -> Unit
        }
    }

    /**
     * Checks the address bytes against a global IPv6 prefix: the top three bits must be 001, and
     * the 2001:0000::/32 block is rejected. Example: a first byte of 0x2a gives 0x2a and 0xE0 =
     * 0x20 and passes, while 0xfe gives 0xe0 and fails.
     */
    internal fun isGlobalIpv6(address: InetAddress): Boolean {
        if (address !is Inet6Address) return false
        val bytes = address.address
        if (bytes.size < 4) return false
        // Only 2000::/3 counts as global; 2001:0000::/32 is excluded
        val first = bytes[0].toInt() and 0xFF
        if ((first and 0xE0) != 0x20) return false
        if (first == 0x20 && (bytes[1].toInt() and 0xFF) == 0x01 &&
            (bytes[2].toInt() and 0xFF) == 0x00 && (bytes[3].toInt() and 0xFF) == 0x00
        ) return false
        return true
    }

    /**
     * Returns true the first time a sequence number is seen within the window and false for a
     * repeat. The window keeps the newest 256 sequence numbers.
     */
    private fun markCriticalSeqSeen(seq: Long): Boolean {
        synchronized(dedupLock) {
            if (!recentCritSet.add(seq)) return false
            recentCritSeqs.addLast(seq)
            // Eviction is in arrival order. After 257 distinct sequence numbers the oldest leaves
            // the set, and a late copy of it would then be accepted again.
            while (recentCritSeqs.size > 256) {
                val oldest = recentCritSeqs.removeFirst()
                recentCritSet.remove(oldest)
            }
            return true
        }
    }

    /**
     * Sends one probe carrying the same sequence number on every live path. The matching
     * PKT_PROBE_ACK supplies the RTT and loss figures for that path.
     */
    private fun sendProbeTick(now: Long) {
        val paths = scheduler.activePathIds(now)
        if (paths.isEmpty()) return
        val seq = probeSeq.getAndIncrement()
        probeSentAtMs[seq] = now
        // Above 64 entries, sequence numbers more than 32 below the current one are dropped.
        // Example: at seq 100, keys below 68 go, leaving at most 33.
        if (probeSentAtMs.size > 64) {
            val minKeep = seq - 32
            probeSentAtMs.keys.removeIf { it < minKeep }
        }
        val probePayload = buildProbePayload(seq, now and 0xFFFF_FFFFL)
        for (pathId in paths) {
            val header = Header(
                pktType = VBondProtocol.PKT_PROBE,
                sessionId = sessionId,
                pathId = pathId,
                globalSeq = seq,
                txTimeMs = now and 0xFFFF_FFFFL,
            )
            val frame = buildPacket(header, probePayload)
            sendOnPath(pathId = pathId, datagram = frame, length = frame.size, nowMs = now)
        }
    }

    /**
     * Also starts the path's reader on the first call. Delaying the reader until the first hello
     * lets STUN use the socket before then.
     */
    internal fun sendHelloBurst(tx: UdpPathTransport) {
        if (tx.readerJob == null) tx.readerJob = scope.launch(Dispatchers.IO) { readUdpLoop(tx) }
        // Hello carrying the auth token
        val hello = buildPacket(
            Header(
                pktType = VBondProtocol.PKT_HELLO,
                sessionId = sessionId,
                pathId = tx.pathId,
                txTimeMs = nowMs() and 0xFFFF_FFFFL,
            ),
            authToken16,
        )
        // The hello goes to every configured target, because the path does not know yet which one
        // will answer.
        for (target in tx.targets) {
            runCatching { tx.socket.send(DatagramPacket(hello, hello.size, target)) }
        }
    }

    /**
     * Sends two empty-payload punch packets to each target on the path's socket. Send errors are
     * ignored.
     */
    internal fun sendPunchBurst(tx: UdpPathTransport) {
        // NAT punch packet with an empty payload, sent twice per target
        val punch = buildPacket(
            Header(
                pktType = VBondProtocol.PKT_PUNCH,
                sessionId = sessionId,
                pathId = tx.pathId,
                txTimeMs = nowMs() and 0xFFFF_FFFFL,
            ),
            ByteArray(0),
        )
        for (target in tx.targets) {
            repeat(2) {
                runCatching { tx.socket.send(DatagramPacket(punch, punch.size, target)) }
            }
        }
    }

    /**
     * Sends one frame on a path; path 1 goes through the TCP tunnel, every other id through its
     * UDP socket. Missing transports drop the frame, and bytes are counted for the scheduler only
     * after a successful send.
     */
    private fun sendOnPath(pathId: Int, datagram: ByteArray, length: Int, nowMs: Long) {
        // A TCP write failure closes the tunnel so that hot-join can rebuild it.
        if (pathId == 1) {
            val tx = tcpAdbPath ?: return
            val frame = encodeTcpFrame(datagram, length)
            runCatching {
                synchronized(tx.writeLock) {
                    tx.output.write(frame)
                    tx.output.flush()
                }
                scheduler.recordBytesSent(pathId, length, nowMs)
            }.onFailure { closeTcpAdb() }
            return
        }
        val tx = udpPaths[pathId] ?: return
        // Uses the address confirmed by HELLO_ACK if there is one, and otherwise the first
        // configured target.
        val target = tx.activeTarget ?: tx.targets.firstOrNull() ?: return
        runCatching {
            tx.socket.send(DatagramPacket(datagram, length, target))
            scheduler.recordBytesSent(pathId, length, nowMs)
        }
    }

    /**
     * Returns the first IPv4 address that is neither loopback nor link-local, on an up,
     * non-loopback interface whose name suggests USB or Ethernet. Returns null if enumeration
     * fails or nothing matches.
     */
    private fun findLocalUsbInterfaceIpv4(): Inet4Address? {
        return (runCatching { NetworkInterface.getNetworkInterfaces() }.getOrNull())
            ?.toList()
            ?.firstNotNullOfOrNull { nif ->
                if (!nif.isUp || nif.isLoopback) return@firstNotNullOfOrNull null
                val name = nif.name.lowercase()
                // Matching is by substring on the lowercased name, so names such as "rndis0" or
                // "eth1" qualify.
                if (!(name.contains("rndis") || name.contains("ncm") || name.contains("usb") || name.contains("eth"))) {
                    return@firstNotNullOfOrNull null
                }
                nif.inetAddresses.toList().filterIsInstance<Inet4Address>()
                    .firstOrNull { !it.isLoopbackAddress && !it.isLinkLocalAddress }
            }
    }

    /**
     * Returns null for a port outside 1..65535, a blank address, or a name that cannot be
     * resolved.
     */
    internal fun toInetSocketAddress(endpoint: BondEndpoint): InetSocketAddress? {
        if (endpoint.port !in 1..65535 || endpoint.ip.isBlank()) return null
        // getByName also accepts host names, which may block while DNS resolves them.
        return runCatching { InetSocketAddress(InetAddress.getByName(endpoint.ip), endpoint.port) }.getOrNull()
    }

    /**
     * elapsedRealtime is monotonic and unaffected by wall-clock changes, so path timers and RTTs
     * stay consistent.
     */
    private fun nowMs(): Long = SystemClock.elapsedRealtime()

    /**
     * One UDP path: its socket, configured targets, and the address confirmed by HELLO_ACK. It
     * also holds the network reservation and the reader job that closeUdpPath releases.
     */
    data class UdpPathTransport(
        val pathId: Int,
        val socket: DatagramSocket,
        val targets: List<InetSocketAddress>,
        var activeTarget: InetSocketAddress? = null,
        @Volatile var networkCallback: ConnectivityManager.NetworkCallback? = null,
        @Volatile var network: Network? = null,
        @Volatile var readerJob: Job? = null,
    )

    /**
     * A network granted by requestNetworkFast, with the callback that holds it until unregistered.
     */
    data class ReservedNetwork(val network: Network, val callback: ConnectivityManager.NetworkCallback)

    /**
     * The path 1 TCP tunnel. writeLock serializes writes from the bridge loop, probe ticks and the
     * hello, so frames never interleave on the stream.
     */
    data class TcpPathTransport(
        val pathId: Int = 1,
        val socket: Socket,
        val output: OutputStream,
        val writeLock: Any = Any(),
        var readerJob: Job? = null,
    )

    companion object {
        private const val TAG = "VBondClient"
    }
}
