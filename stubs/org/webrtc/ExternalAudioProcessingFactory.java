// Stand-in for WebRTC's org.webrtc.ExternalAudioProcessingFactory: holds the capture post-processing
// step and its bypass flag.
package org.webrtc;

import java.nio.ByteBuffer;

public class ExternalAudioProcessingFactory {
    public interface AudioProcessing {
        void initialize(int sampleRateHz, int numChannels);

        void reset(int newRate);

        void process(int numBands, int numFrames, ByteBuffer buffer);
    }

    public volatile AudioProcessing capturePostProcessing;
    public volatile boolean bypassCapturePost;
    public volatile boolean destroyed;

    /**
     * This stub only stores the step, so nothing here calls its initialize, reset or process;
     * WebRTC's native pipeline runs it on captured audio.
     */
    public void setCapturePostProcessing(AudioProcessing processing) {
        this.capturePostProcessing = processing;
    }

    public void setBypassFlagForCapturePost(boolean bypass) {
        this.bypassCapturePost = bypass;
    }

    public void destroy() {
        this.destroyed = true;
        this.capturePostProcessing = null;
    }
}
