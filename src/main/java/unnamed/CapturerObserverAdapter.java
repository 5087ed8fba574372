/*
 * Sits between a camera capturer and its downstream observer: start and stop pass straight
 * through, while each captured frame is either dropped or re-wrapped before it goes on.
 */
package unnamed;

import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;

/** Between the camera and the video source: frames paced by FrameStats, turned by the device's orientation. */
public final class CapturerObserverAdapter implements CapturerObserver {
    public final StreamSession session;
    public final CapturerObserver downstream;

    public CapturerObserverAdapter(StreamSession session, CapturerObserver downstream) {
        this.session = session;
        this.downstream = downstream;
    }

    @Override
    public final void onCapturerStarted(boolean success) {
        this.downstream.onCapturerStarted(success);
    }

    @Override
    public final void onCapturerStopped() {
        this.downstream.onCapturerStopped();
    }

    @Override
    public final void onFrameCaptured(VideoFrame frame) {
        // A frame whose timestamp FrameStats rejects is dropped here and never reaches downstream.
        if (this.session.frameStats.accept(frame.getTimestampNs())) {
            // The new frame keeps the buffer and timestamp but takes its rotation from the encoder
            // state read at this moment, so the capturer's own rotation is replaced.
            this.downstream.onFrameCaptured(new VideoFrame(frame.getBuffer(), this.session.encoderState.value, frame.getTimestampNs()));
        }
    }
}
