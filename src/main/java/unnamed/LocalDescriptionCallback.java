package unnamed;

import com.pelvario.cam.signaling.SdpPayload;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Once the munged offer is the local description it goes to the receiver as sdp_offer, flagged as
 * an ICE restart when it is one and as V-BOND while the bond carries the stream.
 */
public final class LocalDescriptionCallback implements SdpObserver {
    public final StreamSession session;
    public final String sdp;
    public final boolean iceRestart;

    public LocalDescriptionCallback(StreamSession session, String sdp, boolean iceRestart) {
        this.session = session;
        this.sdp = sdp;
        this.iceRestart = iceRestart;
    }

    @Override
    public final void onSetSuccess() {
        // The source uuid is the view model's to fill (SessionHolder kind 1).
        this.session.sessionHolder.invoke(new SdpPayload(this.session.sessionId, "", this.sdp, this.iceRestart, this.session.bondClient.isUsingVbond()));
    }

    @Override
    public final void onSetFailure(String error) {
        this.session.errorState.setValue(new ErrorReport("SDP_LOCAL_DESCRIPTION_FAILED", error != null ? error : "Failed applying the local offer", "Check MediaCodec availability and retry."));
    }

    @Override
    public final void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public final void onCreateFailure(String error) {
    }
}
