// Stands in for the public STUN server VBondProtocol.discoverStunMappedAddress asks (not reachable
// here; the vbond.stun_host/vbond.stun_port settings point at this one): on 127.0.0.1 it answers
// each binding request with a binding success carrying the sender's XOR-MAPPED-ADDRESS (RFC 5389).
package com.pelvario.cam.receiver

import java.io.Closeable
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class StunServerStub : Closeable {
    private val socket = DatagramSocket(0, InetAddress.getLoopbackAddress())
    val port: Int get() = socket.localPort

    init {
        Thread { runCatching { while (true) answer() } }.apply { isDaemon = true; start() }
    }

    private fun answer() {
        val request = DatagramPacket(ByteArray(1024), 1024).also { socket.receive(it) }
        val bytes = request.data
        // A binding request: type 0x0001 and the magic cookie 0x2112A442.
        if (request.length < 20 || bytes[0] != 0.toByte() || bytes[1] != 1.toByte() ||
            bytes[4] != 0x21.toByte() || bytes[5] != 0x12.toByte() || bytes[6] != 0xA4.toByte() || bytes[7] != 0x42.toByte()
        ) return
        val address = request.address.address
        // The XOR key is the cookie then the transaction id: bytes 4..19 of the request.
        val response = ByteArray(28 + address.size)
        response[0] = 0x01
        response[1] = 0x01
        response[3] = (8 + address.size).toByte()
        System.arraycopy(bytes, 4, response, 4, 16)
        response[21] = 0x20
        response[23] = (4 + address.size).toByte()
        response[25] = if (address.size == 4) 1 else 2
        response[26] = ((request.port shr 8) xor 0x21).toByte()
        response[27] = (request.port xor 0x12).toByte()
        for (i in address.indices) response[28 + i] = (address[i].toInt() xor bytes[4 + i].toInt()).toByte()
        socket.send(DatagramPacket(response, response.size, request.socketAddress))
    }

    override fun close() = socket.close()
}
