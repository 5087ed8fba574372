// Stand-in for WebRTC's org.webrtc.DataChannel: opens when its peer connection connects, then
// carries its messages as UDP datagrams between one of the connection's host sockets and the remote
// candidate it connected to, handing what arrives to its observer (receive()); what it sent is also
// kept in `sent`.
package org.webrtc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Unlike WebRTC, where messages travel over SCTP on a DTLS transport and the observer also hears
 * onStateChange and onBufferedAmountChange, here messages go as plain UDP datagrams, every
 * received one is marked as text (binary false), and state moves to OPEN or CLOSED without telling
 * the observer.
 */
public class DataChannel {
    public static class Init {
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    public final String label;
    public final LinkedBlockingQueue<Buffer> sent = new LinkedBlockingQueue<>();
    private volatile Observer observer;
    private volatile State state = State.CONNECTING;
    private volatile DatagramSocket socket;
    private volatile SocketAddress remote;

    DataChannel(String label) {
        this.label = label;
    }

    public State state() {
        return this.state;
    }

    void open(DatagramSocket socket, SocketAddress remote) {
        if (this.state != State.CONNECTING) {
            return;
        }
        this.socket = socket;
        this.remote = remote;
        this.state = State.OPEN;
        if (socket == null || remote == null) {
            return;
        }
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[65536];
            try {
                while (this.state == State.OPEN) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    this.receive(new Buffer(ByteBuffer.wrap(Arrays.copyOf(buffer, packet.getLength())), false));
                }
            } catch (IOException closed) {
                // The peer connection closed its sockets.
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        this.observer = null;
    }

    public boolean send(Buffer buffer) {
        if (this.state != State.OPEN) {
            return false;
        }
        if (this.socket != null && this.remote != null) {
            ByteBuffer data = buffer.data.duplicate();
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            try {
                this.socket.send(new DatagramPacket(bytes, bytes.length, this.remote));
            } catch (IOException e) {
                return false;
            }
        }
        return this.sent.offer(buffer);
    }

    public void receive(Buffer buffer) {
        Observer current = this.observer;
        if (this.state == State.OPEN && current != null) {
            current.onMessage(buffer);
        }
    }

    public void close() {
        this.state = State.CLOSED;
    }

    public void dispose() {
        this.state = State.CLOSED;
        this.observer = null;
    }
}
