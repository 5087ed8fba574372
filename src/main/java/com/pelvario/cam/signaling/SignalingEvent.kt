/*
 * Models each signaling notification as one sealed hierarchy, so a `when` over it can cover every
 * case without an else branch; pairing, SDP and candidate variants wrap a typed payload, while the
 * rest carry a source uuid and plain strings.
 */
package com.pelvario.cam.signaling

sealed class SignalingEvent {
    data class PairAccepted(val payload: PairAcceptPayload) : SignalingEvent()
    data class PairRejected(val payload: PairRejectPayload) : SignalingEvent()
    data class SdpAnswerReceived(val payload: SdpPayload) : SignalingEvent()
    data class BondCandidatesReceived(val payload: BondCandidatesPayload) : SignalingEvent()
    data class IceCandidateReceived(val payload: IceCandidatePayload) : SignalingEvent()
    data class ChannelRegenerated(val sourceUuid: String, val newCode: String) : SignalingEvent()
    /**
     * The reason may be null, so anything showing it needs a fallback.
     */
    data class Unpaired(val sourceUuid: String, val reason: String?) : SignalingEvent()
    data class PeerSignalingOffline(val sourceUuid: String) : SignalingEvent()
    data class SessionEvicted(val sourceUuid: String, val byDeviceName: String?) : SignalingEvent()
    data class ErrorNotice(val code: String, val message: String) : SignalingEvent()
}
