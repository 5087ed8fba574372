// Stand-in for WebRTC's org.webrtc.audio.JavaAudioDeviceModule: no audio engine here, it keeps the
// recording source it was built for (a MediaRecorder.AudioSource value).
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    public final int audioSource;

    private JavaAudioDeviceModule(int audioSource) {
        this.audioSource = audioSource;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private int audioSource;

        public Builder setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this.audioSource);
        }
    }

    @Override
    public void release() {
    }
}
