// Stand-in for WebRTC's org.webrtc.SdpObserver (the native engine is not available here).
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription description);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
