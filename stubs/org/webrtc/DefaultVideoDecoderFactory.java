// Stand-in for WebRTC's org.webrtc.DefaultVideoDecoderFactory (nothing is decoded on this side).
package org.webrtc;

public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
    }
}
