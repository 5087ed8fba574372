// Stand-in for WebRTC's org.webrtc.VideoSource: frames given to its capturer observer reach its tracks.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource {
    final CopyOnWriteArrayList<VideoTrack> tracks = new CopyOnWriteArrayList<>();
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }

        // Frames go straight to this source's tracks, with no cropping or adaptation.
        @Override
        public void onFrameCaptured(VideoFrame frame) {
            for (VideoTrack track : VideoSource.this.tracks) {
                track.deliver(frame);
            }
        }
    };

    public CapturerObserver getCapturerObserver() {
        return this.capturerObserver;
    }

    public void dispose() {
        this.tracks.clear();
    }
}
