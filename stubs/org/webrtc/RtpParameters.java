// Stand-in for WebRTC's org.webrtc.RtpParameters: one encoding's limits and the degradation preference.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
    public enum DegradationPreference { MAINTAIN_FRAMERATE }

    public static class Encoding {
        public Integer minBitrateBps;
        public Integer maxBitrateBps;
        public Integer maxFramerate;
    }

    public final List<Encoding> encodings = new ArrayList<>();
    public DegradationPreference degradationPreference;
}
