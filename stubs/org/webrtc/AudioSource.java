// Stand-in for WebRTC's org.webrtc.AudioSource (the microphone is the audio device module's).
package org.webrtc;

public class AudioSource {
    public void dispose() {
    }
}
