package unnamed;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Merged lambda class: kind picks the job and what target is.
 * 0: hands a value on to the ReadObserver target.
 * 1: the view model's signaling sink for its StreamSession (target AppViewModel, issue 5): it is
 *    handed each outgoing message, an SdpPayload (send as sdp_offer with its ice_restart and
 *    use_vbond flags), an IceCandidatePayload (ice_candidate) or a BondCandidatesPayload
 *    (bond_candidates); their source_uuid is left empty, the sink sends for its active endpoint.
 * 19: the SdpObserver of a StreamSession's remote answer (target StreamSession).
 */
public final class SessionHolder implements ReadObserver, SdpObserver {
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
                return ((ReadObserver) this.target).invoke(value);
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
    }

    @Override
    public final void onSetFailure(String error) {
    }
}
