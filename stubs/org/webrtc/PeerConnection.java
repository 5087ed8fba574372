// Stand-in for WebRTC's org.webrtc.PeerConnection. No media engine: createOffer writes a real SDP
// offer from the added tracks (Opus audio, the encoder factory's video codecs) and data channels;
// descriptions are applied with their callbacks on the connection's own signaling thread; setting a
// local offer gathers host candidates on real UDP sockets; ICE turns CHECKING once an answer is in and
// CONNECTED (opening the data channels on a host socket, to the first remote candidate) once a remote
// candidate is known too.
package org.webrtc;

import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike WebRTC, the Observer here has only onIceCandidate and onIceConnectionChange, and the
 * connection works only as the offering side: setLocalDescription takes only an offer and
 * setRemoteDescription only an answer, where WebRTC takes either. Candidates are host ones on IPv4
 * addresses only; the ICE servers in the configuration are stored but never asked, so no
 * server-reflexive or relay candidates appear. No connectivity checks or DTLS run: the fingerprint
 * is random bytes rather than a certificate's hash, and ICE goes to CONNECTED as soon as an answer
 * and any remote candidate are both in, whether or not the far end replies, so COMPLETED, FAILED
 * and DISCONNECTED are never reported. No media flows: tracks only yield offer lines, and
 * setBitrate just stores its three values and returns true. restartIce only makes the next offer
 * carry a new ufrag and password, with no renegotiation event.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState state);
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(this.urls, this.username, this.password);
            }
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public final RTCConfiguration configuration;
    private final Observer observer;
    private final List<String[]> videoCodecs;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor();
    private final List<RtpSender> senders = new ArrayList<>();
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
    private final String fingerprint;
    private int sessionVersion;
    private String iceUfrag;
    private String icePwd;
    private String gatheredUfrag;
    private boolean iceRestartPending;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private boolean closed;
    public volatile Integer minBitrateBps;
    public volatile Integer currentBitrateBps;
    public volatile Integer maxBitrateBps;

    PeerConnection(RTCConfiguration configuration, Observer observer, List<String[]> videoCodecs) {
        this.configuration = configuration;
        this.observer = observer;
        this.videoCodecs = videoCodecs;
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            hex.append(i == 0 ? "" : ":").append(String.format("%02X", RANDOM.nextInt(256)));
        }
        this.fingerprint = hex.toString();
    }

    private static String token(int length) {
        String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            out.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return out.toString();
    }

    private void post(Runnable task) {
        if (!this.signalingThread.isShutdown()) {
            this.signalingThread.execute(task);
        }
    }

    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track);
        this.senders.add(sender);
        return sender;
    }

    public synchronized DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label);
        this.dataChannels.add(channel);
        return channel;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return this.remoteDescription;
    }

    public synchronized void restartIce() {
        this.iceRestartPending = true;
    }

    public boolean setBitrate(Integer min, Integer current, Integer max) {
        this.minBitrateBps = min;
        this.currentBitrateBps = current;
        this.maxBitrateBps = max;
        return true;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        this.post(() -> {
            String sdp;
            synchronized (this) {
                if (this.closed) {
                    sdpObserver.onCreateFailure("PeerConnection is closed");
                    return;
                }
                if (this.iceUfrag == null || this.iceRestartPending || "true".equals(constraints.get("IceRestart"))) {
                    this.iceUfrag = token(4);
                    this.icePwd = token(24);
                    this.iceRestartPending = false;
                }
                sdp = this.writeOffer(constraints);
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
        });
    }

    private String writeOffer(MediaConstraints constraints) {
        List<String> lines = new ArrayList<>();
        List<String> mids = new ArrayList<>();
        lines.add("v=0");
        lines.add("o=- " + this.sessionId + " " + (++this.sessionVersion) + " IN IP4 127.0.0.1");
        lines.add("s=-");
        lines.add("t=0 0");
        int groupLine = lines.size();
        lines.add("a=msid-semantic: WMS stream");
        for (RtpSender sender : this.senders) {
            String mid = String.valueOf(mids.size());
            mids.add(mid);
            boolean audio = MediaStreamTrack.AUDIO_TRACK_KIND.equals(sender.track.kind());
            String receive = constraints.get(audio ? "OfferToReceiveAudio" : "OfferToReceiveVideo");
            StringBuilder payloads = new StringBuilder();
            List<String> codecLines = new ArrayList<>();
            if (audio) {
                payloads.append(" 111");
                codecLines.add("a=rtpmap:111 opus/48000/2");
                codecLines.add("a=fmtp:111 minptime=10;useinbandfec=1");
            } else {
                int payloadType = 96;
                for (String[] codec : this.videoCodecs) {
                    payloads.append(' ').append(payloadType);
                    codecLines.add("a=rtpmap:" + payloadType + " " + codec[0] + "/90000");
                    if (codec[1] != null) {
                        codecLines.add("a=fmtp:" + payloadType + " " + codec[1]);
                    }
                    payloadType++;
                }
            }
            lines.add("m=" + sender.track.kind() + " 9 UDP/TLS/RTP/SAVPF" + payloads);
            this.addTransport(lines, mid);
            lines.add("true".equals(receive) ? "a=sendrecv" : "a=sendonly");
            lines.add("a=msid:stream " + sender.track.id());
            lines.add("a=rtcp-mux");
            lines.addAll(codecLines);
            lines.add("a=ssrc:" + (RANDOM.nextInt() & Integer.MAX_VALUE) + " cname:" + this.sessionId);
        }
        if (!this.dataChannels.isEmpty()) {
            String mid = String.valueOf(mids.size());
            mids.add(mid);
            lines.add("m=application 9 UDP/DTLS/SCTP webrtc-datachannel");
            this.addTransport(lines, mid);
            lines.add("a=sctp-port:5000");
        }
        lines.add(groupLine, "a=group:BUNDLE " + String.join(" ", mids));
        return String.join("\r\n", lines) + "\r\n";
    }

    private void addTransport(List<String> lines, String mid) {
        lines.add("c=IN IP4 0.0.0.0");
        lines.add("a=ice-ufrag:" + this.iceUfrag);
        lines.add("a=ice-pwd:" + this.icePwd);
        lines.add("a=ice-options:trickle");
        lines.add("a=fingerprint:sha-256 " + this.fingerprint);
        lines.add("a=setup:actpass");
        lines.add("a=mid:" + mid);
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        this.post(() -> {
            boolean gather;
            synchronized (this) {
                if (this.closed || description.type != SessionDescription.Type.OFFER) {
                    sdpObserver.onSetFailure("Only a local offer can be set on an open connection");
                    return;
                }
                this.localDescription = description;
                gather = !this.iceUfrag.equals(this.gatheredUfrag);
                this.gatheredUfrag = this.iceUfrag;
            }
            sdpObserver.onSetSuccess();
            if (gather) {
                this.gatherHostCandidates();
            }
        });
    }

    private void gatherHostCandidates() {
        int foundation = 1;
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!(address instanceof Inet4Address)) {
                        continue;
                    }
                    DatagramSocket socket = new DatagramSocket(0, address);
                    synchronized (this) {
                        if (this.closed) {
                            socket.close();
                            return;
                        }
                        this.sockets.add(socket);
                    }
                    String sdp = "candidate:" + foundation++ + " 1 udp 2122260223 " + address.getHostAddress() + " " + socket.getLocalPort() + " typ host generation 0 ufrag " + this.gatheredUfrag;
                    this.observer.onIceCandidate(new IceCandidate("0", 0, sdp));
                }
            }
        } catch (java.io.IOException ignored) {
        }
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        this.post(() -> {
            synchronized (this) {
                if (this.closed || this.localDescription == null || description.type != SessionDescription.Type.ANSWER) {
                    sdpObserver.onSetFailure("An answer needs an open connection with a local offer");
                    return;
                }
                this.remoteDescription = description;
                this.remoteCandidates.clear();
                for (String line : description.description.split("\r?\n")) {
                    if (line.startsWith("a=candidate:")) {
                        this.remoteCandidates.add(new IceCandidate("0", 0, line.substring(2)));
                    }
                }
            }
            sdpObserver.onSetSuccess();
            this.changeIceState(IceConnectionState.CHECKING);
            this.checkConnected();
        });
    }

    /** Runs in order after the descriptions already handed in, as the engine's signaling thread does. */
    public boolean addIceCandidate(IceCandidate candidate) {
        try {
            return this.signalingThread.submit(() -> {
                synchronized (this) {
                    if (this.closed || this.remoteDescription == null) {
                        return false;
                    }
                    this.remoteCandidates.add(candidate);
                }
                this.checkConnected();
                return true;
            }).get();
        } catch (Exception e) {
            return false;
        }
    }

    private void checkConnected() {
        synchronized (this) {
            if (this.remoteDescription == null || this.remoteCandidates.isEmpty() || this.iceState != IceConnectionState.CHECKING) {
                return;
            }
            // The data channels run between the first remote candidate and a host socket on its side
            // of loopback.
            InetSocketAddress remote = address(this.remoteCandidates.get(0));
            DatagramSocket local = this.sockets.isEmpty() ? null : this.sockets.get(0);
            for (DatagramSocket socket : this.sockets) {
                if (remote != null && socket.getLocalAddress().isLoopbackAddress() == remote.getAddress().isLoopbackAddress()) {
                    local = socket;
                    break;
                }
            }
            for (DataChannel channel : this.dataChannels) {
                channel.open(local, remote);
            }
        }
        this.changeIceState(IceConnectionState.CONNECTED);
    }

    /** A candidate's address ("candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host"), or null. */
    private static InetSocketAddress address(IceCandidate candidate) {
        String[] fields = candidate.sdp.split(" ");
        try {
            return new InetSocketAddress(InetAddress.getByName(fields[4]), Integer.parseInt(fields[5]));
        } catch (RuntimeException | java.net.UnknownHostException e) {
            return null;
        }
    }

    private void changeIceState(IceConnectionState state) {
        synchronized (this) {
            if (this.closed || this.iceState == state) {
                return;
            }
            this.iceState = state;
        }
        this.observer.onIceConnectionChange(state);
    }

    public void close() {
        synchronized (this) {
            this.closed = true;
            this.iceState = IceConnectionState.CLOSED;
            for (DatagramSocket socket : this.sockets) {
                socket.close();
            }
            this.sockets.clear();
            for (DataChannel channel : this.dataChannels) {
                channel.close();
            }
        }
    }

    public void dispose() {
        this.close();
        this.signalingThread.shutdown();
    }
}
