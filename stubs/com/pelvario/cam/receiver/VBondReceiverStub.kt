// Stands in for the PC receiver's side of V-BOND (a separate desktop program, not available here):
// a small working receiver on 127.0.0.1 that answers HELLO with HELLO_ACK carrying the session token,
// PROBE with PROBE_ACK, and relays DATA between the bonded paths (UDP and the ADB TCP tunnel's
// length-prefixed frames) and the PC's local WebRTC socket (peer).
package com.pelvario.cam.receiver

import com.pelvario.cam.network.VBondProtocol
import java.io.Closeable
import java.io.DataInputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class VBondReceiverStub(
    private val sessionId: Int,
    authTokenHex: String,
    private val peer: InetSocketAddress,
    bindUdpPort: Int = 0,
) : Closeable {
    private val loopback = InetAddress.getLoopbackAddress()
    private val token = VBondProtocol.decodeHexToken16(authTokenHex)
    private val udpSocket = DatagramSocket(bindUdpPort, loopback)
    private val tcpServer = ServerSocket(0, 8, loopback)
    private val peerSocket = DatagramSocket(0, loopback)
    private val tcpClients = CopyOnWriteArrayList<Socket>()
    // Where each path that said hello with the right token is answered.
    private val routes = ConcurrentHashMap<Int, (ByteArray) -> Unit>()
    private val seenCritical: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    private val outboundSeq = AtomicLong(1)
    private val rxPackets = AtomicLong(0)
    private val rxBytes = AtomicLong(0)
    @Volatile private var closed = false

    val udpPort: Int get() = udpSocket.localPort
    val tcpPort: Int get() = tcpServer.localPort

    init {
        thread { udpLoop() }
        thread { acceptLoop() }
        thread { peerLoop() }
    }

    private fun thread(body: () -> Unit) = Thread { runCatching(body) }.apply { isDaemon = true; start() }

    private fun udpLoop() {
        val buffer = ByteArray(65536)
        while (!closed) {
            val packet = DatagramPacket(buffer, buffer.size)
            udpSocket.receive(packet)
            val source = packet.socketAddress
            handle(buffer, packet.length) { bytes -> udpSocket.send(DatagramPacket(bytes, bytes.size, source)) }
        }
    }

    private fun acceptLoop() {
        while (!closed) {
            val socket = tcpServer.accept()
            tcpClients += socket
            thread { tcpLoop(socket) }
        }
    }

    private fun tcpLoop(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val output = socket.getOutputStream()
        val send: (ByteArray) -> Unit = { bytes ->
            synchronized(output) { output.write(VBondProtocol.encodeTcpFrame(bytes)); output.flush() }
        }
        val buffer = ByteArray(65536)
        try {
            while (!closed) {
                val length = input.readUnsignedShort()
                input.readFully(buffer, 0, length)
                handle(buffer, length, send)
            }
        } finally {
            routes.values.remove(send)
            tcpClients -= socket
            runCatching { socket.close() }
        }
    }

    private fun handle(packet: ByteArray, length: Int, reply: (ByteArray) -> Unit) {
        val header = VBondProtocol.decodeHeader(packet, length) ?: return
        if (header.sessionId != sessionId) return
        rxPackets.incrementAndGet()
        rxBytes.addAndGet(length.toLong())
        val payloadSize = length - VBondProtocol.HEADER_SIZE
        when (header.pktType) {
            VBondProtocol.PKT_HELLO -> {
                if (payloadSize < 16) return
                for (i in 0 until 16) if (packet[VBondProtocol.HEADER_SIZE + i] != token[i]) return
                routes[header.pathId] = reply
                runCatching { reply(VBondProtocol.buildPacket(header.copy(pktType = VBondProtocol.PKT_HELLO_ACK, flags = 0), token)) }
            }
            VBondProtocol.PKT_PROBE -> {
                if (payloadSize < 8) return
                val ack = ByteArray(20)
                VBondProtocol.writeBe32(ack, 0, VBondProtocol.readBe32(packet, VBondProtocol.HEADER_SIZE))
                VBondProtocol.writeBe32(ack, 4, VBondProtocol.readBe32(packet, VBondProtocol.HEADER_SIZE + 4))
                VBondProtocol.writeBe32(ack, 8, rxPackets.get())
                VBondProtocol.writeBe32(ack, 12, rxBytes.get())
                VBondProtocol.writeBe32(ack, 16, 0)
                runCatching { reply(VBondProtocol.buildPacket(header.copy(pktType = VBondProtocol.PKT_PROBE_ACK, flags = 0), ack)) }
            }
            VBondProtocol.PKT_DATA -> {
                if (payloadSize <= 0) return
                // Copies of one critical datagram sent over several paths reach the peer once.
                if ((header.flags and VBondProtocol.FLAG_DUP_CRITICAL) != 0 && !seenCritical.add(header.globalSeq)) return
                runCatching { peerSocket.send(DatagramPacket(packet, VBondProtocol.HEADER_SIZE, payloadSize, peer)) }
            }
        }
    }

    private fun peerLoop() {
        val buffer = ByteArray(65536)
        while (!closed) {
            val packet = DatagramPacket(buffer, buffer.size)
            peerSocket.receive(packet)
            // The peer's answer goes back on every path that said hello, marked as a duplicated
            // critical packet when there is more than one.
            val paths = routes.entries.toList()
            if (paths.isEmpty()) continue
            val header = VBondProtocol.Header(
                pktType = VBondProtocol.PKT_DATA,
                sessionId = sessionId,
                pathId = paths[0].key,
                flags = if (paths.size > 1) VBondProtocol.FLAG_DUP_CRITICAL else 0,
                globalSeq = outboundSeq.getAndIncrement(),
                txTimeMs = System.currentTimeMillis() and 0xFFFF_FFFFL,
            )
            for ((pathId, send) in paths) {
                runCatching { send(VBondProtocol.buildPacket(header.copy(pathId = pathId), buffer, 0, packet.length)) }
            }
        }
    }

    override fun close() {
        closed = true
        runCatching { udpSocket.close() }
        runCatching { tcpServer.close() }
        runCatching { peerSocket.close() }
        tcpClients.forEach { runCatching { it.close() } }
    }
}
