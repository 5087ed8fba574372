// Stands in for the PC receiver of one source (a program that can't be had here): it answers the
// phone's SDP offer with an SDP answer for the same media, offers its ICE candidates on a UDP
// socket it holds on 127.0.0.1, answers each ctrl_ping that reaches that socket with a ctrl_pong,
// and keeps what the phone sent it.
package com.pelvario.cam.controlplane

import java.io.Closeable
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ReceiverStandIn : Closeable {
    private val socket = DatagramSocket(0, InetAddress.getByName("127.0.0.1"))
    private val random = SecureRandom()
    val port: Int get() = socket.localPort
    val offers = CopyOnWriteArrayList<String>()
    val remoteCandidates = CopyOnWriteArrayList<String>()
    val unpairReasons = CopyOnWriteArrayList<String>()
    /** How long each pong is held, as a network between phone and PC would (0 on loopback). */
    @Volatile var pongDelayMs = 0L

    init {
        thread(isDaemon = true) {
            val buffer = ByteArray(65536)
            runCatching {
                while (true) {
                    val packet = DatagramPacket(buffer, buffer.size)
                    socket.receive(packet)
                    val pong = pong(String(buffer, 0, packet.length)) ?: continue
                    Thread.sleep(pongDelayMs)
                    socket.send(DatagramPacket(pong, pong.size, packet.socketAddress))
                }
            }
        }
    }

    /** The control channel's answer to a ctrl_ping: its seq and send time; no jitter buffer here, so 0. */
    private fun pong(text: String): ByteArray? {
        val ping = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return null
        if (ping["type"]?.jsonPrimitive?.contentOrNull != "ctrl_ping") return null
        return JsonObject(ping + ("type" to JsonPrimitive("ctrl_pong")) + ("receiver_jitter_buffer_ms" to JsonPrimitive(0))).toString().toByteArray()
    }

    /** The answer: the offer's media sections, received only, with this receiver's ICE and DTLS lines. */
    fun answer(offer: String): String {
        offers.add(offer)
        val ufrag = token(4)
        val pwd = token(22)
        val fingerprint = ByteArray(32).also(random::nextBytes).joinToString(":") { "%02X".format(it) }
        val out = StringBuilder()
        for (line in offer.lines().map { it.trimEnd('\r') }.filter { it.isNotEmpty() }) {
            when {
                line.startsWith("o=") -> out.append("o=- ${random.nextLong() ushr 1} 2 IN IP4 127.0.0.1\r\n")
                line.startsWith("a=ice-ufrag:") || line.startsWith("a=ice-pwd:") || line.startsWith("a=fingerprint:") ||
                    line.startsWith("a=setup:") || line.startsWith("a=candidate:") || line.startsWith("a=ice-options:") -> Unit
                line == "a=sendonly" || line == "a=sendrecv" -> out.append("a=recvonly\r\n")
                else -> {
                    out.append(line).append("\r\n")
                    if (line.startsWith("m=")) {
                        out.append("a=ice-ufrag:$ufrag\r\na=ice-pwd:$pwd\r\n")
                        out.append("a=fingerprint:sha-256 $fingerprint\r\na=setup:active\r\n")
                    }
                }
            }
        }
        return out.toString()
    }

    /** A host candidate on this receiver's socket, and the same address as seen from outside. */
    fun candidates(): List<String> = listOf(
        "candidate:1 1 udp 2122260223 127.0.0.1 $port typ host generation 0",
        "candidate:2 1 udp 1686052607 127.0.0.1 $port typ srflx raddr 127.0.0.1 rport $port generation 0",
    )

    private fun token(length: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/"
        return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    override fun close() = socket.close()
}
