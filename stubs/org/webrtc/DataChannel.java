// Stand-in for WebRTC's org.webrtc.DataChannel: opens when its peer connection connects; what it
// sends queues in `sent` for the remote end, and the remote end's messages come in through receive().
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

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

    DataChannel(String label) {
        this.label = label;
    }

    public State state() {
        return this.state;
    }

    void open() {
        if (this.state == State.CONNECTING) {
            this.state = State.OPEN;
        }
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
