/*
 * Tests the byte-level codec for VBond datagrams and STUN. Packet headers are built and decoded
 * back, and probe payloads and acks are packed as big-endian 32-bit words. TCP frames get a 16-bit
 * length prefix, and STUN binding requests and responses are written and parsed. The helpers at
 * the end build STUN attributes and responses by hand with the codec's writeBe16 and writeBe32, so
 * the parser is checked against bytes that were not produced by its own builder.
 */
package com.pelvario.cam.network

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.InetAddress
import java.net.InetSocketAddress

class VBondProtocolTest {
    @Test
    fun headerRoundTripsAndBadMagicIsRefused() {
        // A txTimeMs just below 2^32 must come back unchanged, so the field survives as an
        // unsigned 32-bit value in a Long.
        val header = VBondProtocol.Header(pktType = VBondProtocol.PKT_DATA, sessionId = 0x1234, pathId = 2, flags = 1, globalSeq = 77L, txTimeMs = 0xFFFF_FFFEL)
        val packet = VBondProtocol.buildPacket(header, byteArrayOf(9, 8, 7))
        // The packet is exactly the header plus the three payload bytes.
        assertEquals(VBondProtocol.HEADER_SIZE + 3, packet.size)
        assertEquals(header, VBondProtocol.decodeHeader(packet))
        // Zeroing the first byte breaks the magic value, and decodeHeader answers null rather than
        // throwing.
        packet[0] = 0
        assertNull(VBondProtocol.decodeHeader(packet))
        assertNull(VBondProtocol.decodeHeader(ByteArray(VBondProtocol.HEADER_SIZE - 1)))
    }

    @Test
    fun headerRefusesOtherVersionAndLengthPastBuffer() {
        // Positional arguments are pktType 2, sessionId 0x1_0005 and pathId 1. 0x1_0005 keeps its
        // low 16 bits, 5, and 0x1_0000_0002 keeps its low 32 bits, 2.
        val packet = VBondProtocol.buildPacket(VBondProtocol.Header(2, 0x1_0005, 1, globalSeq = 0x1_0000_0002L), ByteArray(0))
        // Session is cut to 16 bits, sequence to 32.
        assertEquals(VBondProtocol.Header(2, 5, 1, globalSeq = 2L), VBondProtocol.decodeHeader(packet))
        // A length larger than the array is refused instead of being read past the buffer.
        assertNull(VBondProtocol.decodeHeader(packet, packet.size + 1))
        // Byte 2 is the version field; setting it to 2 makes the header unreadable.
        packet[2] = 2
        assertNull(VBondProtocol.decodeHeader(packet))
    }

    @Test
    fun probePayloadAckAndTcpFrame() {
        // The probe payload is two big-endian 32-bit words. 0x1_0000_0005 keeps only its low 32
        // bits, so the second word reads 5.
        val probe = VBondProtocol.buildProbePayload(7L, 0x1_0000_0005L)
        assertArrayEquals(byteArrayOf(0, 0, 0, 7, 0, 0, 0, 5), probe)
        val ack = ByteArray(VBondProtocol.HEADER_SIZE + 20)
        // Five 32-bit fields, 20 bytes in all, go right after the header. 0xFFFF_FFFF among them
        // comes back as a positive Long.
        longArrayOf(7, 5, 3, 0xFFFF_FFFFL, 250).forEachIndexed { i, v -> VBondProtocol.writeBe32(ack, VBondProtocol.HEADER_SIZE + 4 * i, v) }
        assertEquals(VBondProtocol.ProbeAckMetrics(7, 5, 3, 0xFFFF_FFFFL, 250), VBondProtocol.parseProbeAckPayload(ack))
        // One byte short of the 20-byte ack body yields null.
        assertNull(VBondProtocol.parseProbeAckPayload(ack, length = ack.size - 1))
        // Only the first payloadSize bytes are framed, behind a 16-bit big-endian length.
        val frame = VBondProtocol.encodeTcpFrame(ack, 20)
        assertArrayEquals(byteArrayOf(0, 20) + ack.copyOf(20), frame)
    }

    @Test
    fun stunBindingRequestAndMappedAddressParse() {
        val tid = ByteArray(12) { (it + 1).toByte() }
        val request = VBondProtocol.buildStunBindingRequest(tid)
        // A binding request carries no attributes: type, length, the 4-byte magic cookie and the
        // 12-byte transaction id make 20 bytes.
        assertEquals(20, request.size)
        assertEquals(0x0001, VBondProtocol.readBe16(request, 0))
        assertEquals(0x2112A442L, VBondProtocol.readBe32(request, 4))
        assertArrayEquals(tid, request.copyOfRange(8, 20))

        val v4 = InetAddress.getByName("198.51.100.7")
        val v6 = InetAddress.getByName("2001:db8::1")
        // XOR-mapped IPv4 wins over a plain mapped address listed before it.
        val both = stunResponse(tid, attr(0x0001, 1, 1111, v4.address), attr(0x0020, 1, 54321 xor 0x2112, xorWith(v4.address, cookieAndTid(tid))))
        // The port is stored XORed with 0x2112, the top half of the cookie, and the IPv4 address
        // with the cookie's four bytes; both decode back to 54321 and the original address.
        assertEquals(InetSocketAddress(v4, 54321), VBondProtocol.parseStunMappedAddress(both, expectedTxId = tid))
        // A transaction id that differs from the response's makes the whole parse fail.
        assertNull(VBondProtocol.parseStunMappedAddress(both, expectedTxId = ByteArray(12)))
        // Plain IPv6 is the fallback; XOR IPv6 uses the cookie and the transaction id as its key.
        assertEquals(InetSocketAddress(v6, 3478), VBondProtocol.parseStunMappedAddress(stunResponse(tid, attr(0x0001, 2, 3478, v6.address)), expectedTxId = tid))
        // For IPv6 the 16-byte address is XORed with the cookie followed by all 12 transaction id
        // bytes.
        val xor6 = stunResponse(tid, attr(0x0020, 2, 3478 xor 0x2112, xorWith(v6.address, cookieAndTid(tid))))
        assertEquals(InetSocketAddress(v6, 3478), VBondProtocol.parseStunMappedAddress(xor6, expectedTxId = tid))
        // Not a binding success response, or a truncated one.
        xor6[1] = 0x11
        // Byte 1 set to 0x11 turns the 0x0101 type into 0x0111, which is not a binding success, so
        // no address is returned.
        assertNull(VBondProtocol.parseStunMappedAddress(xor6))
        // A length of 19, one short of the 20-byte STUN header, is refused.
        assertNull(VBondProtocol.parseStunMappedAddress(both, 19))
    }

    @Test
    fun authTokenFromHex() {
        // The hex digits of " 0A-1 " are 0, A and 1. 0A becomes byte 0, giving 0x0a followed by
        // fifteen zeros.
        val expected = ByteArray(16).also { it[0] = 0x0a }
        // Non-hex characters are dropped and an odd trailing nibble leaves its byte 0.
        assertArrayEquals(expected, VBondProtocol.decodeHexToken16(" 0A-1 "))
        // Thirty-four digits are given, but the result is 0x00, 0x11 … 0xff. The trailing 99
        // beyond 16 bytes is ignored.
        val full = VBondProtocol.decodeHexToken16("00112233445566778899aabbccddeeff99")
        assertArrayEquals(ByteArray(16) { (it * 0x11).toByte() }, full)
    }

    private fun cookieAndTid(tid: ByteArray) = byteArrayOf(0x21, 0x12, 0xA4.toByte(), 0x42) + tid

    /**
     * XORs byte by byte over the address length only, so IPv4 uses just the cookie part of the
     * key.
     */
    private fun xorWith(address: ByteArray, key: ByteArray) = ByteArray(address.size) { (address[it].toInt() xor key[it].toInt()).toByte() }

    /**
     * Lays out one address attribute: type, value length 4 + address size, a zero byte, the family
     * byte, the port, then the address, 8 + address size bytes in all.
     */
    private fun attr(type: Int, family: Int, port: Int, address: ByteArray): ByteArray {
        val out = ByteArray(8 + address.size)
        VBondProtocol.writeBe16(out, 0, type)
        VBondProtocol.writeBe16(out, 2, 4 + address.size)
        out[5] = family.toByte()
        VBondProtocol.writeBe16(out, 6, port)
        address.copyInto(out, 8)
        return out
    }

    /**
     * Builds a binding success response from the 0x0101 type, the attributes' total length, the
     * magic cookie and the transaction id, followed by the attributes in the order given.
     */
    private fun stunResponse(tid: ByteArray, vararg attrs: ByteArray): ByteArray {
        val body = attrs.fold(ByteArray(0)) { acc, a -> acc + a }
        val head = ByteArray(20)
        VBondProtocol.writeBe16(head, 0, 0x0101)
        VBondProtocol.writeBe16(head, 2, body.size)
        VBondProtocol.writeBe32(head, 4, 0x2112A442L)
        tid.copyInto(head, 8)
        return head + body
    }
}
