// Stand-in for WebRTC's org.webrtc.DefaultVideoEncoderFactory: the codecs an offer lists, each as
// {name, fmtp parameters or null}; H264 High (profile-level-id 640c1f) only when enabled.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class DefaultVideoEncoderFactory {
    private final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.enableH264HighProfile = enableH264HighProfile;
    }

    List<String[]> getSupportedCodecs() {
        List<String[]> codecs = new ArrayList<>();
        codecs.add(new String[]{"VP8", null});
        codecs.add(new String[]{"VP9", "profile-id=0"});
        codecs.add(new String[]{"H264", "level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f"});
        if (this.enableH264HighProfile) {
            codecs.add(new String[]{"H264", "level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=640c1f"});
        }
        return codecs;
    }
}
