/*
 * Requests Wi‑Fi, cellular and Ethernet networks concurrently, binds a UDP path toward the WAN
 * endpoints on each network obtained, then gathers local candidates and sends punch and hello
 * bursts. Local candidates from all transports are merged, capped at 16 and reported only when
 * non-empty. If no endpoint resolves to an address, every callback obtained is unregistered and
 * nothing is bound.
 */
package com.pelvario.cam.network

import com.pelvario.cam.signaling.BondEndpoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.probeOutdoorWanPathsBody(
    client: VBondClient,
    endpoints: List<BondEndpoint>,
    onLocalBondCandidates: (List<BondEndpoint>) -> Unit,
) {
    // Only wan_ipv4 and wan_ipv6 endpoints count; with none, no network is requested.
    val wanEndpoints = endpoints.filter { it.kind == "wan_ipv4" || it.kind == "wan_ipv6" }
    if (wanEndpoints.isEmpty()) return
    // All three are started together so their waits overlap.
    val wifiDeferred = async { client.requestWifi() }
    val cellularDeferred = async { client.requestCellular() }
    val ethernetDeferred = async { client.requestEthernet() }
    val wifiPath = wifiDeferred.await()
    val cellularPath = cellularDeferred.await()
    val ethernetPath = ethernetDeferred.await()
    // Endpoints that fail to convert are dropped, so dstAddrs can be shorter than wanEndpoints.
    val dstAddrs = wanEndpoints.mapNotNull { client.toInetSocketAddress(it) }
    if (dstAddrs.isEmpty()) {
        wifiPath?.callback?.let {
            try {
                client.connectivityManager.unregisterNetworkCallback(it)
            } catch (_: Throwable) {
                // ignore
            }
        }
        cellularPath?.callback?.let {
            try {
                client.connectivityManager.unregisterNetworkCallback(it)
            } catch (_: Throwable) {
                // ignore
            }
        }
        ethernetPath?.callback?.let {
            try {
                client.connectivityManager.unregisterNetworkCallback(it)
            } catch (_: Throwable) {
                // ignore
            }
        }
        return
    }
    val transportList = mutableListOf<VBondClient.UdpPathTransport>()
    if (wifiPath != null) {
        // Each path gets its own copy of the address list; a null result leaves that path out.
        client.bindAndStartUdpNetworkPath(
            3,
            wifiPath.network,
            wifiPath.callback,
            ArrayList(dstAddrs),
            sendHello = false,
        )?.let { transportList.add(it) }
    }
    if (cellularPath != null) {
        client.bindAndStartUdpNetworkPath(
            4,
            cellularPath.network,
            cellularPath.callback,
            ArrayList(dstAddrs),
            sendHello = false,
        )?.let { transportList.add(it) }
    }
    if (ethernetPath != null) {
        client.bindAndStartUdpNetworkPath(
            0,
            ethernetPath.network,
            ethernetPath.callback,
            ArrayList(dstAddrs),
            sendHello = false,
        )?.let { transportList.add(it) }
    }
    if (transportList.isEmpty()) return
    val localDiscoveryJobs =
        transportList.map { t -> async { client.collectLocalCandidates(t) } }
    // Order follows the transports, e.g. 10 Wi‑Fi and 10 cellular candidates keep the 10 Wi‑Fi
    // ones and the first 6 cellular ones.
    val mergedLocal = localDiscoveryJobs.awaitAll().flatten().take(16)
    if (mergedLocal.isNotEmpty()) {
        onLocalBondCandidates(mergedLocal)
    }
    // Two rounds, pausing 140 ms only after the first; a stop request is checked before each
    // round.
    for (round in 0 until 2) {
        if (client.stopRequested.get()) break
        for (t in transportList) {
            client.sendPunchBurst(t)
            client.sendHelloBurst(t)
        }
        if (round == 0) delay(140)
    }
}
