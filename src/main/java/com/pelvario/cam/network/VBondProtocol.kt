/*
 * Defines the byte layout of a small UDP packet protocol and a minimal STUN client that learns a
 * socket's public address. buildPacket calls encodeHeader to write a fixed 16-byte big-endian
 * header ahead of the payload. decodeHeader and parseProbeAckPayload read packets back, and every
 * field goes through the shared readBe/writeBe helpers. discoverStunMappedAddress sends a request
 * built by buildStunBindingRequest on the caller's socket and passes each reply to
 * parseStunMappedAddress, which calls decodeStunAddrAttr. The only shared state is one
 * SecureRandom used for STUN transaction IDs.
 */
package com.pelvario.cam.network

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VBondProtocol {
    const val VERSION = 1

    const val PKT_DATA = 1
    const val PKT_HELLO = 2
    const val PKT_HELLO_ACK = 3
    const val PKT_PROBE = 4
    const val PKT_PROBE_ACK = 5
    const val PKT_PUNCH = 6

    /**
     * Path ids are written into the single pathId byte of the header, so only values 0 to 255
     * survive encoding.
     */
    const val PATH_USB_UDP = 0
    const val PATH_USB_ADB = 1
    const val PATH_WIFI_LAN = 2
    const val PATH_WIFI_WAN = 3
    const val PATH_CELLULAR = 4

    /**
     * Bit tested in the header's flags byte.
     */
    const val FLAG_DUP_CRITICAL = 0x01
    /**
     * Written as the first two header bytes; decodeHeader returns null for any packet that does
     * not start with it.
     */
    const val MAGIC: Int = 0x5642
    const val HEADER_SIZE = 16

    /**
     * Encoding keeps only low bits: 8 for pktType, pathId and flags, 16 for sessionId, 32 for
     * globalSeq and txTimeMs. For example, a globalSeq of 0x1_0000_0005 decodes back as 5.
     */
    data class Header(
        val pktType: Int,
        val sessionId: Int,
        val pathId: Int,
        val flags: Int = 0,
        val globalSeq: Long = 0L,
        val txTimeMs: Long = 0L
    )

    /**
     * Each field is an unsigned 32-bit read, so it ranges from 0 to 4294967295.
     */
    data class ProbeAckMetrics(
        val probeSeq: Long,
        val echoedTxMs: Long,
        val rxPackets: Long,
        val rxBytesLo32: Long,
        val lossPpm: Long
    )

    /**
     * Every path id other than the three local ones falls to the WAN branch, including
     * PATH_CELLULAR and unknown ids, and ipv6 picks between the two WAN kinds.
     */
    fun endpointKindForPath(pathId: Int, ipv6: Boolean): String = when (pathId) {
        PATH_USB_UDP -> "usb_udp"
        PATH_USB_ADB -> "usb_adb_tcp"
        PATH_WIFI_LAN -> "lan_udp"
        else -> if (ipv6) "wan_ipv6" else "wan_ipv4"
    }

    fun isLocalPath(pathId: Int): Boolean {
        return pathId == PATH_USB_UDP || pathId == PATH_USB_ADB || pathId == PATH_WIFI_LAN
    }

    /**
     * Both Wi-Fi paths share one label, so the label alone cannot tell LAN from WAN.
     */
    fun pathLabel(pathId: Int): String = when (pathId) {
        PATH_USB_UDP -> "USB"
        PATH_USB_ADB -> "USB ADB"
        PATH_WIFI_LAN -> "Wi-Fi"
        PATH_WIFI_WAN -> "Wi-Fi"
        PATH_CELLULAR -> "4G/5G"
        else -> "Path $pathId"
    }

    /**
     * payloadSize defaults to everything after payloadOffset. A size of 0 yields a header-only
     * packet of 16 bytes.
     */
    fun buildPacket(header: Header, payload: ByteArray, payloadOffset: Int = 0, payloadSize: Int = payload.size - payloadOffset): ByteArray {
        val packet = ByteArray(HEADER_SIZE + payloadSize)
        encodeHeader(header, packet)
        if (payloadSize > 0) {
            System.arraycopy(payload, payloadOffset, packet, HEADER_SIZE, payloadSize)
        }
        return packet
    }

    /**
     * Layout from offset: bytes 0-1 magic, 2 version, 3 type, 4-5 session, 6 path, 7 flags, 8-11
     * globalSeq, 12-15 txTimeMs. The offset lets the header be written into a larger buffer.
     */
    fun encodeHeader(header: Header, dest: ByteArray, offset: Int = 0) {
        require(offset + HEADER_SIZE <= dest.size) { "Buffer too small for V-BOND header" }
        writeBe16(dest, offset, MAGIC)
        dest[offset + 2] = VERSION.toByte()
        dest[offset + 3] = (header.pktType and 0xFF).toByte()
        writeBe16(dest, offset + 4, header.sessionId)
        dest[offset + 6] = (header.pathId and 0xFF).toByte()
        dest[offset + 7] = (header.flags and 0xFF).toByte()
        writeBe32(dest, offset + 8, header.globalSeq)
        writeBe32(dest, offset + 12, header.txTimeMs)
    }

    /**
     * length is the count of valid bytes, such as a received datagram's length, and parsing always
     * starts at index 0. pktType is not checked here, so callers must handle unknown types.
     */
    fun decodeHeader(packet: ByteArray, length: Int = packet.size): Header? {
        if (length < HEADER_SIZE || length > packet.size) return null
        if (readBe16(packet, 0) != MAGIC) return null
        if ((packet[2].toInt() and 0xFF) != VERSION) return null
        return Header(
            pktType = packet[3].toInt() and 0xFF,
            sessionId = readBe16(packet, 4),
            pathId = packet[6].toInt() and 0xFF,
            flags = packet[7].toInt() and 0xFF,
            globalSeq = readBe32(packet, 8),
            txTimeMs = readBe32(packet, 12)
        )
    }

    /**
     * Eight bytes: probeSeq then txTimeMs, each cut to its low 32 bits.
     */
    fun buildProbePayload(probeSeq: Long, txTimeMs: Long): ByteArray {
        val payload = ByteArray(8)
        writeBe32(payload, 0, probeSeq)
        writeBe32(payload, 4, txTimeMs)
        return payload
    }

    // length is the total number of valid bytes in packet, not the payload size
    fun parseProbeAckPayload(packet: ByteArray, payloadOffset: Int = HEADER_SIZE, length: Int = packet.size): ProbeAckMetrics? {
        // The payload must hold five 32-bit fields, which is 20 bytes starting at payloadOffset.
        if (length < payloadOffset + 20 || length > packet.size) return null
        return ProbeAckMetrics(
            probeSeq = readBe32(packet, payloadOffset),
            echoedTxMs = readBe32(packet, payloadOffset + 4),
            rxPackets = readBe32(packet, payloadOffset + 8),
            rxBytesLo32 = readBe32(packet, payloadOffset + 12),
            lossPpm = readBe32(packet, payloadOffset + 16)
        )
    }

    /**
     * The frame is a 2-byte big-endian length followed by the payload, copied from index 0. For
     * example, a 300-byte payload gives 0x01 0x2C and then the data, 302 bytes in all.
     */
    fun encodeTcpFrame(payload: ByteArray, payloadSize: Int = payload.size): ByteArray {
        val frame = ByteArray(2 + payloadSize)
        writeBe16(frame, 0, payloadSize)
        System.arraycopy(payload, 0, frame, 2, payloadSize)
        return frame
    }

    suspend fun discoverStunMappedAddress(
        socket: DatagramSocket,
        // The STUN server is a setting (system properties vbond.stun_host/vbond.stun_port) so a run
        // can point it at this machine; unset, it is stun.cloudflare.com.
        stunHost: String = System.getProperty("vbond.stun_host", "stun.cloudflare.com"),
        stunPort: Int = Integer.getInteger("vbond.stun_port", 3478),
        timeoutMs: Int = 450
    ): InetSocketAddress? {
        // Resolving the host and receiving both block, so the work runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val tid = ByteArray(12).also { random.nextBytes(it) }
            val request = buildStunBindingRequest(tid)
            // If the name does not resolve, the result is null. Otherwise an address of the same
            // family as the socket's local address is preferred, and failing that the first one.
            val stunAddr = runCatching { InetAddress.getAllByName(stunHost) }.getOrNull()
                ?.let { addresses ->
                    val wantV6 = socket.localAddress is Inet6Address
                    addresses.firstOrNull { if (wantV6) it is Inet6Address else it is Inet4Address }
                        ?: addresses.firstOrNull()
                } ?: return@withContext null

            // The caller's timeout is saved so the socket can be given back with its own setting.
            val oldTimeout = runCatching { socket.soTimeout }.getOrDefault(0)
            try {
                socket.soTimeout = timeoutMs
                socket.send(DatagramPacket(request, request.size, stunAddr, stunPort))

                val response = ByteArray(1024)
                val pkt = DatagramPacket(response, response.size)
                val deadline = System.currentTimeMillis() + timeoutMs
                // Each receive blocks for up to timeoutMs. Replies that do not parse or carry
                // another transaction id are skipped until the deadline, and a receive timeout
                // throws into the empty catch, so the result is null.
                while (System.currentTimeMillis() < deadline) {
                    socket.receive(pkt)
                    val mapped = parseStunMappedAddress(response, pkt.length, tid)
                    if (mapped != null) return@withContext mapped
                }
            } catch (_: Throwable) {
            } finally {
                runCatching { socket.soTimeout = oldTimeout }
            }
            null
        }
    }

    /**
     * Builds a 20-byte binding request: type 0x0001, attribute length 0, the magic cookie, then
     * the 12-byte transaction id.
     */
    fun buildStunBindingRequest(transactionId: ByteArray = ByteArray(12).also { random.nextBytes(it) }): ByteArray {
        require(transactionId.size == 12)
        val msg = ByteArray(20)
        writeBe16(msg, 0, 0x0001)
        writeBe16(msg, 2, 0)
        writeBe32(msg, 4, STUN_MAGIC_COOKIE.toLong())
        System.arraycopy(transactionId, 0, msg, 8, 12)
        return msg
    }

    fun parseStunMappedAddress(response: ByteArray, length: Int = response.size, expectedTxId: ByteArray? = null): InetSocketAddress? {
        // Only a binding success response (0x0101) with the right cookie is accepted. The
        // transaction id is compared only when a 12-byte expected id is given.
        if (length < 20 || length > response.size) return null
        if (readBe16(response, 0) != 0x0101) return null
        val msgLen = readBe16(response, 2)
        val magic = readBe32(response, 4).toInt()
        if (magic != STUN_MAGIC_COOKIE) return null
        if (expectedTxId != null && expectedTxId.size == 12) {
            for (i in 0 until 12) {
                if (response[8 + i] != expectedTxId[i]) return null
            }
        }
        var offset = 20
        // Attributes are scanned only up to the declared message length or the received length,
        // whichever is smaller.
        val attrEnd = minOf(length, 20 + msgLen)
        var mappedFallback: InetSocketAddress? = null
        while (offset + 4 <= attrEnd) {
            val type = readBe16(response, offset)
            val attrLen = readBe16(response, offset + 2)
            val valueOffset = offset + 4
            // A truncated attribute ends the scan, and any MAPPED-ADDRESS found before it is still
            // returned.
            if (valueOffset + attrLen > attrEnd) break
            when (type) {
                STUN_ATTR_XOR_MAPPED_ADDRESS -> {
                    val parsed = decodeStunAddrAttr(response, valueOffset, attrLen, xor = true)
                    // A valid XOR-MAPPED-ADDRESS wins at once. A plain MAPPED-ADDRESS is kept only
                    // as a fallback, and only the first one counts.
                    if (parsed != null) return parsed
                }
                STUN_ATTR_MAPPED_ADDRESS -> {
                    if (mappedFallback == null) {
                        mappedFallback = decodeStunAddrAttr(response, valueOffset, attrLen, xor = false)
                    }
                }
            }
            // Values are padded to 4-byte boundaries: attrLen 5 advances 8 bytes, while attrLen 8
            // advances 8.
            offset = valueOffset + ((attrLen + 3) and 0x03.inv())
        }
        return mappedFallback
    }

    private fun decodeStunAddrAttr(buf: ByteArray, offset: Int, len: Int, xor: Boolean): InetSocketAddress? {
        // Value layout: byte 0 reserved, byte 1 family, bytes 2-3 port, then the address bytes.
        if (len < 8) return null
        val family = buf[offset + 1].toInt() and 0xFF
        var port = readBe16(buf, offset + 2)
        // The XOR port uses the top 16 bits of the cookie, 0x2112. For example, 0xE1BA on the wire
        // becomes 0xC0A8, which is 49320.
        if (xor) port = port xor (STUN_MAGIC_COOKIE ushr 16)
        if (port <= 0 || port >= 65536) return null
        return when (family) {
            0x01 -> {
                if (len < 8) return null
                val cookieBytes = byteArrayOf(
                    ((STUN_MAGIC_COOKIE ushr 24) and 0xFF).toByte(),
                    ((STUN_MAGIC_COOKIE ushr 16) and 0xFF).toByte(),
                    ((STUN_MAGIC_COOKIE ushr 8) and 0xFF).toByte(),
                    (STUN_MAGIC_COOKIE and 0xFF).toByte()
                )
                val addr = ByteArray(4)
                for (i in 0 until 4) {
                    var b = buf[offset + 4 + i].toInt() and 0xFF
                    // For IPv4, each address byte is XORed with the matching byte of the magic
                    // cookie.
                    if (xor) b = b xor (cookieBytes[i].toInt() and 0xFF)
                    addr[i] = b.toByte()
                }
                InetSocketAddress(InetAddress.getByAddress(addr), port)
            }
            0x02 -> {
                if (len < 20) return null
                val addr = ByteArray(16)
                for (i in 0 until 16) {
                    val b = buf[offset + 4 + i].toInt() and 0xFF
                    // IPv6 XOR key: magic cookie followed by the transaction ID from the message header
                    val key = buf[4 + i].toInt() and 0xFF
                    addr[i] = (if (xor) b xor key else b).toByte()
                }
                InetSocketAddress(InetAddress.getByAddress(addr), port)
            }
            else -> null
        }
    }

    /**
     * Only the low 16 bits of value are stored, high byte first.
     */
    fun writeBe16(buffer: ByteArray, offset: Int, value: Int) {
        buffer[offset] = ((value ushr 8) and 0xFF).toByte()
        buffer[offset + 1] = (value and 0xFF).toByte()
    }

    /**
     * Only the low 32 bits are stored. This is the truncation behind Header's globalSeq and
     * txTimeMs limits.
     */
    fun writeBe32(buffer: ByteArray, offset: Int, value: Long) {
        buffer[offset] = ((value ushr 24) and 0xFF).toByte()
        buffer[offset + 1] = ((value ushr 16) and 0xFF).toByte()
        buffer[offset + 2] = ((value ushr 8) and 0xFF).toByte()
        buffer[offset + 3] = (value and 0xFF).toByte()
    }

    /**
     * Bytes are masked before shifting, so the result is unsigned, from 0 to 65535.
     */
    fun readBe16(buffer: ByteArray, offset: Int): Int {
        return ((buffer[offset].toInt() and 0xFF) shl 8) or (buffer[offset + 1].toInt() and 0xFF)
    }

    fun readBe32(buffer: ByteArray, offset: Int): Long {
        return ((buffer[offset].toLong() and 0xFF) shl 24) or
            ((buffer[offset + 1].toLong() and 0xFF) shl 16) or
            ((buffer[offset + 2].toLong() and 0xFF) shl 8) or
            (buffer[offset + 3].toLong() and 0xFF)
    }

    private const val STUN_MAGIC_COOKIE = 0x2112A442
    private const val STUN_ATTR_MAPPED_ADDRESS = 0x0001
    private const val STUN_ATTR_XOR_MAPPED_ADDRESS = 0x0020
    /**
     * Only hex digits are kept after lowercasing, then they are paired into 16 bytes. Any bytes
     * without a full pair become 0, and digits past 32 are ignored. For example, "AB-cd" becomes
     * abcd, giving 0xAB, 0xCD and then fourteen zeros.
     */
    fun decodeHexToken16(sessionHex: String): ByteArray {
        val hex = sessionHex.trim().lowercase().filter { it in '0'..'9' || it in 'a'..'f' }
        val out = ByteArray(16)
        for (i in 0 until 16) {
            val s = i * 2
            out[i] = if (s + 1 < hex.length) hex.substring(s, s + 2).toInt(16).toByte() else 0
        }
        return out
    }

    /**
     * Shared generator for STUN transaction ids, used by both discoverStunMappedAddress and the
     * default argument of buildStunBindingRequest.
     */
    private val random = java.security.SecureRandom()
}
