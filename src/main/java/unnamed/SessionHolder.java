package unnamed;

import com.pelvario.cam.signaling.BondCandidatesPayload;
import com.pelvario.cam.signaling.CtrlPong;
import com.pelvario.cam.signaling.IceCandidatePayload;
import com.pelvario.cam.signaling.LatencyTelemetry;
import com.pelvario.cam.signaling.SdpPayload;
import com.pelvario.cam.signaling.SignalingClient;

import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.serialization.json.Json;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Merged lambda class: kind picks the job and what target is.
 * 0: hands a value on to the callback target.
 * 1: the view model's signaling sink for its StreamSession (target AppViewModel): it is
 *    handed each outgoing message, an SdpPayload (send as sdp_offer with its ice_restart and
 *    use_vbond flags), an IceCandidatePayload (ice_candidate) or a BondCandidatesPayload
 *    (bond_candidates); their source_uuid is left empty, the sink sends for its active endpoint.
 * 19: the SdpObserver of a StreamSession's remote answer (target StreamSession).
 * 20: the PeerConnection.Observer of a StreamSession's peer connection.
 * 21: the DataChannel.Observer of a StreamSession's control channel (ctrl_pong).
 */
public final class SessionHolder implements Function1<Object, Object>, SdpObserver, PeerConnection.Observer, DataChannel.Observer {
    public final int kind;
    public final Object target;

    public SessionHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return ((Function1<Object, Object>) this.target).invoke(value);
            case 1: {
                AppViewModel appViewModel = (AppViewModel) this.target;
                IceEndpoint endpoint = ((ConnectionState) appViewModel.stateFlow.getValue()).activeSession;
                if (endpoint == null) {
                    return Unit.INSTANCE;
                }
                SignalingClient signalingClient = appViewModel.signalingClient;
                if (value instanceof SdpPayload) {
                    SdpPayload sdp = (SdpPayload) value;
                    signalingClient.sendSdpOffer(sdp.getSession_id(), endpoint.sourceUuid, sdp.getSdp(), Boolean.TRUE.equals(sdp.getIce_restart()), Boolean.TRUE.equals(sdp.getUse_vbond()));
                } else if (value instanceof IceCandidatePayload) {
                    IceCandidatePayload ice = (IceCandidatePayload) value;
                    Integer index = ice.getSdp_mline_index();
                    signalingClient.sendIceCandidate(ice.getSession_id(), endpoint.sourceUuid, ice.getCandidate(), ice.getSdp_mid(), index != null ? index.intValue() : 0);
                } else if (value instanceof BondCandidatesPayload) {
                    BondCandidatesPayload bond = (BondCandidatesPayload) value;
                    signalingClient.sendBondCandidates(bond.getSession_id(), endpoint.sourceUuid, bond.getEndpoints());
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("SessionHolder kind " + this.kind + " takes no value");
        }
    }

    @Override
    public final void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public final void onCreateFailure(String error) {
    }

    @Override
    public final void onSetSuccess() {
        // The answer is in; ICE reports the connection (kind 20).
    }

    @Override
    public final void onSetFailure(String error) {
        StreamSession session = (StreamSession) this.target;
        session.errorState.setValue(new ErrorReport("SDP_ANSWER_REJECTED", error != null ? error : "The receiver's answer could not be applied", "Stop and pair again."));
    }

    /**
     * Each local candidate goes to the receiver. A relay candidate means the custom TURN server took
     * our credentials. While V-BOND carries the stream, WebRTC's host socket is what the bridge sends
     * to, so the first host candidate binds it (acceptRemotePeer).
     */
    @Override
    public final void onIceCandidate(IceCandidate candidate) {
        StreamSession session = (StreamSession) this.target;
        session.hasLocalCandidates = true;
        if (candidate.sdp.contains(" typ relay")) {
            session.turnAuthenticated = true;
        }
        session.sessionHolder.invoke(new IceCandidatePayload(session.sessionId, "", candidate.sdp, candidate.sdpMid, candidate.sdpMLineIndex));
        String[] fields = candidate.sdp.split(" ");
        if (session.bondClient.isUsingVbond() && fields.length > 7 && fields[7].equals("host")) {
            StreamSession.acceptRemotePeer(session, fields[4], Integer.parseInt(fields[5]), candidate.sdpMid, candidate.sdpMLineIndex);
        }
    }

    /**
     * Connected: LIVE, the error cleared, the sender's bitrate and frame rate applied, and the
     * telemetry (ctrl_ping) and stats jobs started. Failed: one ICE restart, then the failure report.
     */
    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        StreamSession session = (StreamSession) this.target;
        if (state == PeerConnection.IceConnectionState.CONNECTED || state == PeerConnection.IceConnectionState.COMPLETED) {
            session.errorState.setValue(null);
            session.connectionState.setValue(ConnectionPhase.LIVE);
            session.applyBitrate(session.videoFormat.bitrateKbps, ((Number) session.frameRateState.getValue()).intValue());
            if (session.telemetryJob == null || !session.telemetryJob.isActive()) {
                session.telemetryJob = BuildersKt.launch(session.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LivenessJob(session, null, 2));
            }
            if (session.pollJob == null || !session.pollJob.isActive()) {
                session.pollJob = BuildersKt.launch(session.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LivenessJob(session, null, 3));
            }
        } else if (state == PeerConnection.IceConnectionState.FAILED) {
            if (!session.iceRestartAttempted) {
                session.iceRestartAttempted = true;
                session.reconnect();
            } else {
                StreamSession.publishFailure(session);
            }
        }
    }

    /** A ctrl_pong echoes our ping's send time: round trip, the receiver's jitter buffer, and the latency estimate. */
    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
        StreamSession session = (StreamSession) this.target;
        CtrlPong pong;
        try {
            String text = StandardCharsets.UTF_8.decode(buffer.data.duplicate()).toString();
            pong = (CtrlPong) ((Json) session.lazyHolder.getValue()).decodeFromString(CtrlPong.Companion.serializer(), text);
        } catch (RuntimeException e) {
            return;
        }
        if (!pong.getType().equals("ctrl_pong")) {
            return;
        }
        double rtt = Math.max(0.0, (double) (System.currentTimeMillis() - pong.getT_send_ms()));
        double jitter = Math.max(0.0, pong.getReceiver_jitter_buffer_ms());
        synchronized (session.telemetryState) {
            LatencyTelemetry current = (LatencyTelemetry) session.telemetryState.getValue();
            session.telemetryState.setValue(current.copy(rtt, jitter, rtt / 2.0 + jitter, current.getPathLabel(), current.getActualFps(), current.getBitrateKbps()));
        }
    }
}
