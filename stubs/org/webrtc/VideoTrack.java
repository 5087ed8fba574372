// Stand-in for WebRTC's org.webrtc.VideoTrack: hands its source's frames to its sinks while enabled.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id) {
        super(id, VIDEO_TRACK_KIND);
    }

    /**
     * A null sink is not rejected here, unlike WebRTC, which throws.
     */
    public void addSink(VideoSink sink) {
        this.sinks.addIfAbsent(sink);
    }

    public void removeSink(VideoSink sink) {
        this.sinks.remove(sink);
    }

    void deliver(VideoFrame frame) {
        if (this.enabled && !this.disposed) {
            for (VideoSink sink : this.sinks) {
                sink.onFrame(frame);
            }
        }
    }
}
