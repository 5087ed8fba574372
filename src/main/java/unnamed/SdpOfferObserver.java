/*
 * Observer for a locally created SDP offer. A create failure becomes an ErrorReport on
 * session.errorState, while a successful offer is rewritten and then set as the local description.
 * The rewrite forces fixed Opus fmtp parameters and moves H264 payload types to the front of each
 * video m-line, ordered by profile according to session.forceRelay. The set callbacks do nothing,
 * and the outcome of setLocalDescription goes to a LocalDescriptionCallback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class SdpOfferObserver implements SdpObserver {
    public final boolean iceRestart;
    public final PeerConnection peerConnection;
    public final StreamSession session;

    public SdpOfferObserver(StreamSession streamSession, PeerConnection peerConnection, boolean iceRestart) {
        this.session = streamSession;
        this.peerConnection = peerConnection;
        this.iceRestart = iceRestart;
    }

    @Override
    public void onCreateFailure(String str) {
        // A null failure message falls back to a fixed text.
        this.session.errorState.setValue(new ErrorReport("SDP_OFFER_CREATE_FAILED", str != null ? str : "Failed creating offer", "Check MediaCodec availability and retry."));
    }

    @Override
    public void onSetFailure(String str) {}

    @Override
    public void onSetSuccess() {}

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // Tunes the Opus fmtp parameters and reorders the H264 payload types of the video m-line
        if (sessionDescription == null) return;
        String sdp = sessionDescription.description;
        boolean preferHighProfile = this.session.forceRelay;
        // Lines are normalized to LF before splitting, so CRLF and LF input both give one entry
        // per line; they are joined again with CRLF at the end.
        List list = StringSearch.split(StringEdits.replace(sdp, "\r\n", "\n"), new String[]{"\n"});
        ArrayList lines = new ArrayList(list);

        LinkedHashSet<String> opusPayloads = new LinkedHashSet();
        ArrayList<String> h264Payloads = new ArrayList();
        ArrayList<String> highProfilePayloads = new ArrayList();
        int lineCount = lines.size();
        for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
            String line = (String) lines.get(lineIndex);
            if (StringEdits.startsWith(line, "a=rtpmap:", true)) {
                int sIndex = StringSearch.indexOf(line, ' ', 0, 6);
                // Index 9 is the length of "a=rtpmap:", so the payload type is the text between it
                // and the first space. Example: "a=rtpmap:111 opus/48000/2" gives payload 111 and
                // codec opus/48000/2.
                if (sIndex > 9) {
                    String rtPmapPayload = line.substring(9, sIndex);
                    String codec = line.substring(sIndex + 1);

                    if (StringEdits.startsWith(codec, "opus/", true)) {
                        opusPayloads.add(rtPmapPayload);
                    } else if (StringEdits.startsWith(codec, "H264/", true)) {
                        String fmtpLine = null;
                        // Only the first a=fmtp line for this payload type is checked; without
                        // one, the payload counts as plain H264.
                        for (Object candidate : lines) {
                            if (StringEdits.startsWith((String) candidate, "a=fmtp:" + rtPmapPayload + " ", false)) {
                                fmtpLine = (String) candidate;
                                break;
                            }
                        }
                        if (fmtpLine == null) fmtpLine = "";
                        // Example: an fmtp line with profile-level-id=640c1f goes to
                        // highProfilePayloads, and one with 42e01f goes to h264Payloads.
                        if ((StringSearch.contains(fmtpLine, "profile-level-id=4d", true)) || (StringSearch.contains(fmtpLine, "profile-level-id=64", true))) {
                            highProfilePayloads.add(rtPmapPayload);
                        } else {
                            h264Payloads.add(rtPmapPayload);
                        }
                    }
                }
            }
        }
        int mSize = lines.size();
        for (int i = 0; i < mSize; i++) {
            String fmtp = (String) lines.get(i);
            int j = 7;
            // Index 7 is the length of "a=fmtp:", and the payload type sits between it and the
            // first space.
            if (StringEdits.startsWith(fmtp, "a=fmtp:", false) && (j = StringSearch.indexOf(fmtp, ' ', 0, 6)) > 7) {
                String s = fmtp.substring(7, j);
                if (opusPayloads.contains(s)) {
                    // The whole parameter list is replaced, not merged: "a=fmtp:111
                    // minptime=10;useinbandfec=1" becomes a=fmtp:111 followed by the fixed Opus
                    // parameters.
                    lines.set(i, "a=fmtp:" + s + " minptime=10;useinbandfec=1;usedtx=0;maxaveragebitrate=128000");
                }
            }
        }

        ArrayList preferred;
        // Example: with h264 [102, 104] and high [106], forceRelay true gives the order 106, 102,
        // 104, and false gives 102, 104, 106.
        if (preferHighProfile && !highProfilePayloads.isEmpty()) {
            preferred = ListUtils.concat(highProfilePayloads, h264Payloads);
        } else {
            preferred = ListUtils.concat(h264Payloads, highProfilePayloads);
        }
        // If no H264 payloads were found, the video m-lines stay unchanged.
        if (!preferred.isEmpty()) {
            int size2 = lines.size();
            for (int lineIndex = 0; lineIndex < size2; lineIndex++) {
                if (StringEdits.startsWith((String) lines.get(lineIndex), "m=video ", false)) {
                    Iterable tokens = StringSearch.split((CharSequence) lines.get(lineIndex), new String[]{" "});
                    ArrayList fields = new ArrayList<>();
                    for (Object token : tokens) {
                        // Blank tokens from repeated spaces are dropped before the fields are
                        // counted.
                        if (!StringSearch.isBlank((String) token)) {
                            fields.add(token);
                        }
                    }
                    // A line with no payload type after the first three fields is left as it is.
                    if (fields.size() > 3) {
                        // Keep "m=video <port> <proto>" and put the preferred payload types first
                        List header = ListUtils.take(3, fields);
                        int size3 = fields.size() - 3;
                        Iterable payloadTypes;
                        if (size3 <= 0) {
                            payloadTypes = EmptyItems.INSTANCE;
                        } else if (size3 == 1) {
                            payloadTypes = CollectionsKt.listOf(ListUtils.lastItem(fields));
                        } else {
                            ArrayList arrayList = new ArrayList(size3);
                            int fieldCount = fields.size();
                            for (int k = 3; k < fieldCount; k++) {
                                arrayList.add(fields.get(k));
                            }
                            payloadTypes = arrayList;
                        }
                        // Payload types that are not in preferred keep their original relative
                        // order and follow the preferred ones.
                        ArrayList remaining = new ArrayList<>();
                        for (Object payloadType : payloadTypes) {
                            if (!preferred.contains((String) payloadType)) {
                                remaining.add(payloadType);
                            }
                        }
                        // Example: "m=video 9 UDP/TLS/RTP/SAVPF 96 102 106 104" with preferred
                        // 106, 102, 104 becomes "m=video 9 UDP/TLS/RTP/SAVPF 106 102 104 96".
                        lines.set(lineIndex, ListUtils.joinWith(ListUtils.concat(ListUtils.concat(header, preferred), remaining), " ", null, null, null, 62));
                    }
                }
            }
        }
        String sdp2 = ListUtils.joinWith(lines, "\r\n", null, null, null, 62);
        SessionDescription sessionDescription2 = new SessionDescription(sessionDescription.type, sdp2);
        // The rewritten SDP and the iceRestart flag travel with the callback, and the offer keeps
        // its original type.
        this.peerConnection.setLocalDescription(new LocalDescriptionCallback(this.session, sdp2, this.iceRestart), sessionDescription2);
    }
}
