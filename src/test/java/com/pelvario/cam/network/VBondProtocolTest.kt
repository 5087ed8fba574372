package com.pelvario.cam.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VBondProtocolTest {
    @Test
    fun headerRoundTripsAndBadMagicIsRefused() {
        val header = VBondProtocol.Header(pktType = VBondProtocol.PKT_DATA, sessionId = 0x1234, pathId = 2, flags = 1, globalSeq = 77L, txTimeMs = 0xFFFF_FFFEL)
        val packet = VBondProtocol.buildPacket(header, byteArrayOf(9, 8, 7))
        assertEquals(VBondProtocol.HEADER_SIZE + 3, packet.size)
        assertEquals(header, VBondProtocol.decodeHeader(packet))
        packet[0] = 0
        assertNull(VBondProtocol.decodeHeader(packet))
        assertNull(VBondProtocol.decodeHeader(ByteArray(VBondProtocol.HEADER_SIZE - 1)))
    }
}
