// Stand-in for WebRTC's org.webrtc.RtpSender: keeps the parameters it is given.
package org.webrtc;

public class RtpSender {
    public final MediaStreamTrack track;
    private volatile RtpParameters parameters = new RtpParameters();

    RtpSender(MediaStreamTrack track) {
        this.track = track;
        this.parameters.encodings.add(new RtpParameters.Encoding());
    }

    public RtpParameters getParameters() {
        return this.parameters;
    }

    /**
     * Always accepts and stores the parameters; WebRTC validates them first.
     */
    public boolean setParameters(RtpParameters parameters) {
        this.parameters = parameters;
        return true;
    }
}
