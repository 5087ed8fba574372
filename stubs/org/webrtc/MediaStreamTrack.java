// Stand-in for WebRTC's org.webrtc.MediaStreamTrack.
package org.webrtc;

/**
 * After dispose, id and kind still answer here; WebRTC throws IllegalStateException.
 */
public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private final String kind;
    volatile boolean enabled = true;
    public volatile boolean disposed;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return this.id;
    }

    public String kind() {
        return this.kind;
    }

    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return true;
    }

    public void dispose() {
        this.disposed = true;
    }
}
