/*
 * Applies values collected from signaling and streaming flows to the view model's shared state.
 * The mode fixed at construction says what each emitted value is: connection state, a signaling
 * event, a list, a connection phase, bond status, latency telemetry, a status snapshot, an error
 * report, an int or a boolean. Each value goes into one slot of the ConnectionState through a
 * copy-and-compareAndSet loop. Signaling events may also start or stop the stream, or pass SDP
 * answers and ICE candidates to the peer connection.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.pelvario.cam.network.VBondStatus;
import com.pelvario.cam.service.CameraStreamForegroundService;
import com.pelvario.cam.signaling.LatencyTelemetry;
import com.pelvario.cam.signaling.OnlineSourceSummary;
import com.pelvario.cam.signaling.PairAcceptPayload;
import com.pelvario.cam.signaling.PairRejectPayload;
import com.pelvario.cam.signaling.SignalingConnectionState;
import com.pelvario.cam.signaling.SignalingEvent;
import com.pelvario.cam.signaling.SourceCapabilities;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class SignalingEventHandler implements ValueCollector {
    /**
     * Chooses the branch in emit: 0 to 8 each expect their own value type, and any other value
     * expects a Boolean; a wrong type fails the cast.
     */
    public final int mode;
    public final AppViewModel viewModel;

    public SignalingEventHandler(AppViewModel appViewModel, int i) {
        this.mode = i;
        this.viewModel = appViewModel;
    }

    @Override // unnamed.ValueCollector
    public final Object emit(Object obj, ResumeHandle resumeHandle) {
        switch (this.mode) {
            case 0:
                // Mode 0 stores the signaling connection state in argument slot 6.
                SignalingConnectionState signalingConnectionState = (SignalingConnectionState) obj;
                MutableStateFlow<Object> stateFlow = this.viewModel.stateFlow;
                Object value;
                // Retries until the state it read is still current when the copy is stored, so a
                // concurrent update of other slots is not lost. The mask 2097087 is all 21 low
                // bits minus 64 (bit 6), the slot holding the new value; every loop below likewise
                // clears the bits of the slots it sets.
                do {
                    value = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(value, ConnectionState.copy((ConnectionState) value, null, null, null, false, false, null, signalingConnectionState, null, null, null, null, null, null, null, null, 0, false, null, 0.0f, false, false, 2097087)));
                return Unit.INSTANCE;
            case 1:
                SignalingEvent signalingEvent = (SignalingEvent) obj;
                AppViewModel appViewModel = this.viewModel;
                boolean z = signalingEvent instanceof SignalingEvent.PairAccepted;
                Object obj2 = null;
                boolean z2 = false;
                if (z) {
                    PairAcceptPayload payload = ((SignalingEvent.PairAccepted) signalingEvent).getPayload();
                    // Looks for the first online source whose uuid matches the accepted one, to
                    // take its channel code, label, network mode and codecs; with no match each of
                    // those lookups is null.
                    Iterator it = ((ConnectionState) appViewModel.stateFlow.getValue()).onlineSources.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (CheckUtils.areEqual(((OnlineSourceSummary) next).getSource_uuid(), payload.getSource_uuid())) {
                            obj2 = next;
                            break;
                        }
                    }
                    OnlineSourceSummary onlineSourceSummary = (OnlineSourceSummary) obj2;
                    String channel_code = onlineSourceSummary != null ? onlineSourceSummary.getChannel_code() : null;
                    // The channel code falls back to the view model's pairingCode, then to an
                    // empty string.
                    if (channel_code == null) {
                        channel_code = appViewModel.pairingCode;
                        if (channel_code == null) {
                            channel_code = "";
                        }
                    }
                    String source_label = onlineSourceSummary != null ? onlineSourceSummary.getSource_label() : null;
                    // Without a matching source, the label becomes "Studio Source" and the network
                    // mode "auto".
                    if (source_label == null) {
                        source_label = "Studio Source";
                    }
                    String network_mode = onlineSourceSummary != null ? onlineSourceSummary.getNetwork_mode() : null;
                    if (network_mode == null) {
                        network_mode = "auto";
                    }
                    SourceCapabilities capabilities = onlineSourceSummary != null ? onlineSourceSummary.getCapabilities() : null;
                    List<String> codecs = capabilities != null ? capabilities.getCodecs() : null;
                    // The last argument is true only when the source lists "H264_MAIN" among its
                    // codecs; missing capabilities or codecs give false.
                    IceEndpoint iceEndpoint = new IceEndpoint(payload.getSession_id(), payload.getSource_uuid(), channel_code, source_label, network_mode, payload.getStun_urls(), payload.getCustom_turn(), payload.getBond_config(), codecs != null && codecs.contains("H264_MAIN"));
                    MutableStateFlow<Object> stateFlow2 = appViewModel.stateFlow;
                    Object value2;
                    // Switches to the studio HUD screen and stores the endpoint as the active
                    // session in slot 8. It also sets slot 4 to false and slot 5, the message
                    // slot, to null; mask 2096846 clears bits 0, 4, 5 and 8.
                    do {
                        value2 = stateFlow2.getValue();
                    } while (!stateFlow2.compareAndSet(value2, ConnectionState.copy((ConnectionState) value2, AppScreen.STUDIO_HUD, null, null, false, false, null, null, null, iceEndpoint, null, null, null, null, null, null, 0, false, null, 0.0f, false, false, 2096846)));
                    // The stream is started with the same endpoint only after the state holds the
                    // new session.
                    appViewModel.startStream(iceEndpoint);
                } else if (signalingEvent instanceof SignalingEvent.PairRejected) {
                    PairRejectPayload rejectPayload = ((SignalingEvent.PairRejected) signalingEvent).getPayload();
                    String active_device_name;
                    String message;
                    // A 409 rejection naming a non-blank active device reads "Channel busy (Cam
                    // 2): msg"; any other rejection joins error code and message with ": ", e.g.
                    // "E1: msg".
                    if (rejectPayload.getStatus_code() == 409 && (active_device_name = rejectPayload.getActive_device_name()) != null && !StringScanning.isBlank(active_device_name)) {
                        message = "Channel busy (" + rejectPayload.getActive_device_name() + "): " + rejectPayload.getMessage();
                    } else {
                        message = CommonHelpers.joinWith(rejectPayload.getError_code(), ": ", rejectPayload.getMessage());
                    }
                    MutableStateFlow<Object> stateFlow3 = appViewModel.stateFlow;
                    Object value3;
                    // Stores the message in slot 5 and sets slot 4 to false; mask 2097103 clears
                    // bits 4 and 5.
                    do {
                        value3 = stateFlow3.getValue();
                    } while (!stateFlow3.compareAndSet(value3, ConnectionState.copy((ConnectionState) value3, null, null, null, false, false, message, null, null, null, null, null, null, null, null, null, 0, false, null, 0.0f, false, false, 2097103)));
                } else if (signalingEvent instanceof SignalingEvent.SdpAnswerReceived) {
                    IceEndpoint iceEndpoint2 = ((ConnectionState) appViewModel.stateFlow.getValue()).activeSession;
                    // An answer for any session other than the active one is ignored, and so is an
                    // answer when no peer connection exists.
                    if (iceEndpoint2 != null && CheckUtils.areEqual(((SignalingEvent.SdpAnswerReceived) signalingEvent).getPayload().getSession_id(), iceEndpoint2.sessionId)) {
                        StreamSession streamSession = appViewModel.streamSession;
                        String sdp = ((SignalingEvent.SdpAnswerReceived) signalingEvent).getPayload().getSdp();
                        PeerConnection peerConnection = streamSession.peerConnection;
                        if (peerConnection != null) {
                            SessionDescription description = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
                            // Applies the answer as the remote description;
                            // SessionHolder(streamSession, 19) is the SdpObserver that receives
                            // the asynchronous result.
                            peerConnection.setRemoteDescription(new SessionHolder(streamSession, 19), description);
                        }
                    }
                } else if (signalingEvent instanceof SignalingEvent.IceCandidateReceived) {
                    IceEndpoint iceEndpoint3 = ((ConnectionState) appViewModel.stateFlow.getValue()).activeSession;
                    // Candidates are matched to the active session id the same way as SDP answers.
                    if (iceEndpoint3 != null && CheckUtils.areEqual(((SignalingEvent.IceCandidateReceived) signalingEvent).getPayload().getSession_id(), iceEndpoint3.sessionId)) {
                        StreamSession streamSession2 = appViewModel.streamSession;
                        String candidate = ((SignalingEvent.IceCandidateReceived) signalingEvent).getPayload().getCandidate();
                        String sdp_mid = ((SignalingEvent.IceCandidateReceived) signalingEvent).getPayload().getSdp_mid();
                        Integer sdp_mline_index = ((SignalingEvent.IceCandidateReceived) signalingEvent).getPayload().getSdp_mline_index();
                        // A missing sdp_mline_index becomes 0, and a missing sdp_mid becomes "0".
                        int intValue = sdp_mline_index != null ? sdp_mline_index.intValue() : 0;
                        PeerConnection peerConnection2 = streamSession2.peerConnection;
                        if (peerConnection2 != null) {
                            String networkMode = streamSession2.networkMode;
                            // Filters by the stream's network mode, ignoring case: lan_only keeps
                            // only candidates containing " typ host", internet_only drops those,
                            // and any other mode keeps all. A " typ srflx" candidate is dropped
                            // under lan_only but added under internet_only.
                            if (networkMode.equalsIgnoreCase("lan_only")) {
                                z2 = StringScanning.contains(candidate, " typ host", true);
                            } else if (!networkMode.equalsIgnoreCase("internet_only") || !StringScanning.contains(candidate, " typ host", true)) {
                                z2 = true;
                            }
                            if (z2) {
                                peerConnection2.addIceCandidate(new IceCandidate(sdp_mid == null ? "0" : sdp_mid, intValue, candidate));
                            }
                        }
                    }
                } else if (!(signalingEvent instanceof SignalingEvent.BondCandidatesReceived)) {
                    // Reached for every event except BondCandidatesReceived, which gets no action
                    // here; PeerSignalingOffline below is also left without action.
                    if (signalingEvent instanceof SignalingEvent.ChannelRegenerated) {
                        IceEndpoint iceEndpoint4 = ((ConnectionState) appViewModel.stateFlow.getValue()).activeSession;
                        // Acts only when the regenerated channel belongs to the active session's
                        // source. The stream stops before the message is stored, so the message
                        // lands on the state the stop left.
                        if (iceEndpoint4 != null && CheckUtils.areEqual(((SignalingEvent.ChannelRegenerated) signalingEvent).getSourceUuid(), iceEndpoint4.sourceUuid)) {
                            appViewModel.stopStream(true);
                            String regeneratedMessage = CommonHelpers.surround("Channel code regenerated (", ((SignalingEvent.ChannelRegenerated) signalingEvent).getNewCode(), "). Please pair again.");
                            MutableStateFlow<Object> stateFlow4 = appViewModel.stateFlow;
                            Object value4;
                            do {
                                // Mask 2097119 clears only bit 5, so only the message slot
                                // changes; eviction and unpairing below use the same mask.
                                value4 = stateFlow4.getValue();
                            } while (!stateFlow4.compareAndSet(value4, ConnectionState.copy((ConnectionState) value4, null, null, null, false, false, regeneratedMessage, null, null, null, null, null, null, null, null, null, 0, false, null, 0.0f, false, false, 2097119)));
                        }
                    } else if (signalingEvent instanceof SignalingEvent.SessionEvicted) {
                        IceEndpoint iceEndpoint5 = ((ConnectionState) appViewModel.stateFlow.getValue()).activeSession;
                        // Same source check as above; when no evicting device name is given, the
                        // message names "another device".
                        if (iceEndpoint5 != null && CheckUtils.areEqual(((SignalingEvent.SessionEvicted) signalingEvent).getSourceUuid(), iceEndpoint5.sourceUuid)) {
                            appViewModel.stopStream(true);
                            String byDeviceName = ((SignalingEvent.SessionEvicted) signalingEvent).getByDeviceName();
                            if (byDeviceName == null) {
                                byDeviceName = "another device";
                            }
                            String evictedMessage = CommonHelpers.surround("Session taken over by ", byDeviceName, ".");
                            MutableStateFlow<Object> stateFlow5 = appViewModel.stateFlow;
                            Object value5;
                            do {
                                value5 = stateFlow5.getValue();
                            } while (!stateFlow5.compareAndSet(value5, ConnectionState.copy((ConnectionState) value5, null, null, null, false, false, evictedMessage, null, null, null, null, null, null, null, null, null, 0, false, null, 0.0f, false, false, 2097119)));
                        }
                    } else if (signalingEvent instanceof SignalingEvent.Unpaired) {
                        IceEndpoint iceEndpoint6 = ((ConnectionState) appViewModel.stateFlow.getValue()).activeSession;
                        if (iceEndpoint6 != null && CheckUtils.areEqual(((SignalingEvent.Unpaired) signalingEvent).getSourceUuid(), iceEndpoint6.sourceUuid)) {
                            // Unpairing also stops the stream first, then stores the given reason
                            // or a fixed disconnect text.
                            appViewModel.stopStream(true);
                            String reason = ((SignalingEvent.Unpaired) signalingEvent).getReason();
                            if (reason == null) {
                                reason = "Disconnected from studio receiver.";
                            }
                            MutableStateFlow<Object> stateFlow6 = appViewModel.stateFlow;
                            Object value6;
                            do {
                                value6 = stateFlow6.getValue();
                            } while (!stateFlow6.compareAndSet(value6, ConnectionState.copy((ConnectionState) value6, null, null, null, false, false, reason, null, null, null, null, null, null, null, null, null, 0, false, null, 0.0f, false, false, 2097119)));
                        }
                    } else if (!(signalingEvent instanceof SignalingEvent.PeerSignalingOffline)) {
                        if (!(signalingEvent instanceof SignalingEvent.ErrorNotice)) {
                            // Any subtype not handled above reaches Failures.noMatch, and emit
                            // returns null instead of Unit.
                            Failures.noMatch();
                            return null;
                        }
                        SignalingEvent.ErrorNotice notice = (SignalingEvent.ErrorNotice) signalingEvent;
                        MutableStateFlow<Object> stateFlow7 = appViewModel.stateFlow;
                        Object value7;
                        do {
                            // Stores "code: message" in slot 5 and resets slot 4 to false, as a
                            // rejection does.
                            value7 = stateFlow7.getValue();
                        } while (!stateFlow7.compareAndSet(value7, ConnectionState.copy((ConnectionState) value7, null, null, null, false, false, CommonHelpers.joinWith(notice.getCode(), ": ", notice.getMessage()), null, null, null, null, null, null, null, null, null, 0, false, null, 0.0f, false, false, 2097103)));
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // Mode 2 stores the emitted list in slot 7.
                List list = (List) obj;
                MutableStateFlow<Object> stateFlow8 = this.viewModel.stateFlow;
                Object value8;
                do {
                    value8 = stateFlow8.getValue();
                } while (!stateFlow8.compareAndSet(value8, ConnectionState.copy((ConnectionState) value8, null, null, null, false, false, null, null, list, null, null, null, null, null, null, null, 0, false, null, 0.0f, false, false, 2097023)));
                return Unit.INSTANCE;
            case 3:
                // Mode 3 stores the phase in slot 9 before the LIVE check below.
                ConnectionPhase connectionPhase = (ConnectionPhase) obj;
                AppViewModel appViewModel2 = this.viewModel;
                MutableStateFlow<Object> stateFlow9 = appViewModel2.stateFlow;
                Object value9;
                do {
                    value9 = stateFlow9.getValue();
                } while (!stateFlow9.compareAndSet(value9, ConnectionState.copy((ConnectionState) value9, null, null, null, false, false, null, null, null, null, connectionPhase, null, null, null, null, null, 0, false, null, 0.0f, false, false, 2096639)));
                // On reaching LIVE, the state just written is read again to label the foreground
                // service status; with no active session the text is "Live on Studio".
                if (connectionPhase == ConnectionPhase.LIVE) {
                    IceEndpoint iceEndpoint7 = ((ConnectionState) stateFlow9.getValue()).activeSession;
                    String source_label2 = iceEndpoint7 != null ? iceEndpoint7.sourceLabel : "Studio";
                    Context context = appViewModel2.context;
                    String statusText = "Live on ".concat(source_label2);
                    Intent intent = new Intent(context, CameraStreamForegroundService.class);
                    intent.setAction("com.pelvario.cam.action.UPDATE_STATUS");
                    intent.putExtra("status_text", statusText);
                    // The status text goes as the status_text extra to
                    // CameraStreamForegroundService through startForegroundService.
                    context.startForegroundService(intent);
                }
                return Unit.INSTANCE;
            case 4:
                // Modes 4 to 7 each set one slot, 10 through 13, with masks clearing bits 1024,
                // 2048, 4096 and 8192 respectively.
                VBondStatus status = (VBondStatus) obj;
                MutableStateFlow<Object> stateFlow10 = this.viewModel.stateFlow;
                Object value10;
                do {
                    value10 = stateFlow10.getValue();
                } while (!stateFlow10.compareAndSet(value10, ConnectionState.copy((ConnectionState) value10, null, null, null, false, false, null, null, null, null, null, status, null, null, null, null, 0, false, null, 0.0f, false, false, 2096127)));
                return Unit.INSTANCE;
            case 5:
                LatencyTelemetry telemetry = (LatencyTelemetry) obj;
                MutableStateFlow<Object> stateFlow11 = this.viewModel.stateFlow;
                Object value11;
                do {
                    value11 = stateFlow11.getValue();
                } while (!stateFlow11.compareAndSet(value11, ConnectionState.copy((ConnectionState) value11, null, null, null, false, false, null, null, null, null, null, null, telemetry, null, null, null, 0, false, null, 0.0f, false, false, 2095103)));
                return Unit.INSTANCE;
            case 6:
                StatusSnapshot snapshot = (StatusSnapshot) obj;
                MutableStateFlow<Object> stateFlow12 = this.viewModel.stateFlow;
                Object value12;
                do {
                    value12 = stateFlow12.getValue();
                } while (!stateFlow12.compareAndSet(value12, ConnectionState.copy((ConnectionState) value12, null, null, null, false, false, null, null, null, null, null, null, null, snapshot, null, null, 0, false, null, 0.0f, false, false, 2093055)));
                return Unit.INSTANCE;
            case 7:
                ErrorReport errorReport = (ErrorReport) obj;
                MutableStateFlow<Object> stateFlow13 = this.viewModel.stateFlow;
                Object value13;
                do {
                    value13 = stateFlow13.getValue();
                } while (!stateFlow13.compareAndSet(value13, ConnectionState.copy((ConnectionState) value13, null, null, null, false, false, null, null, null, null, null, null, null, null, errorReport, null, 0, false, null, 0.0f, false, false, 2088959)));
                return Unit.INSTANCE;
            case 8:
                // Mode 8 accepts any Number and stores its int value in slot 15, so a fractional
                // value is truncated, e.g. 2.9 becomes 2.
                int intValue2 = ((Number) obj).intValue();
                MutableStateFlow<Object> stateFlow14 = this.viewModel.stateFlow;
                Object value14;
                do {
                    value14 = stateFlow14.getValue();
                } while (!stateFlow14.compareAndSet(value14, ConnectionState.copy((ConnectionState) value14, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, intValue2, false, null, 0.0f, false, false, 2064383)));
                return Unit.INSTANCE;
            default:
                // Every other mode treats the value as a Boolean for slot 16; a non-Boolean value
                // fails the cast.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MutableStateFlow<Object> stateFlow15 = this.viewModel.stateFlow;
                Object value15;
                do {
                    value15 = stateFlow15.getValue();
                } while (!stateFlow15.compareAndSet(value15, ConnectionState.copy((ConnectionState) value15, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, booleanValue, null, 0.0f, false, false, 2031615)));
                return Unit.INSTANCE;
        }
    }
}
