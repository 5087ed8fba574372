/*
 * Builds the endpoints a peer could use to reach this transport: the STUN-mapped address first,
 * then a global IPv6 address of the transport's network paired with the socket's own port. Either
 * may be missing, so the list holds zero, one or two entries.
 */
package com.pelvario.cam.network

import com.pelvario.cam.signaling.BondEndpoint
import java.net.Inet6Address

suspend fun VBondClient.collectLocalCandidates(transport: VBondClient.UdpPathTransport): List<BondEndpoint> {
        val out = ArrayList<BondEndpoint>()
        // A null result within the 320 ms limit just leaves out the mapped entry.
        val stun = VBondProtocol.discoverStunMappedAddress(transport.socket, timeoutMs = 320)
        if (stun != null) {
            val ip = stun.address.hostAddress.orEmpty()
            if (ip.isNotBlank()) {
                out += BondEndpoint(
                    kind = if (stun.address is Inet6Address) "wan_ipv6" else "wan_ipv4",
                    ip = ip,
                    port = stun.port,
                    label = VBondProtocol.pathLabel(transport.pathId)
                )
            }
        }

        val network = transport.network
        if (network != null) {
            // A failed lookup counts as having no link properties, so no IPv6 entry is added.
            val linkProps = runCatching { connectivityManager.getLinkProperties(network) }.getOrNull()
            val global6 = linkProps?.linkAddresses
                ?.map { it.address }
                ?.firstOrNull { isGlobalIpv6(it) }
            // The local port is 0 when the socket is unbound and -1 when it is closed, and either
            // skips the entry.
            if (global6 != null && transport.socket.localPort > 0) {
                val hostAddress = global6.hostAddress
                if (hostAddress != null) {
                    // Drop the IPv6 scope suffix
                    out += BondEndpoint(
                        kind = "wan_ipv6",
                        ip = hostAddress.substringBefore('%'),
                        port = transport.socket.localPort,
                        label = "${VBondProtocol.pathLabel(transport.pathId)} IPv6"
                    )
                }
            }
        }
        return out
    }
