// Stand-in for WebRTC's org.webrtc.PeerConnectionFactory: makes the sources, tracks and peer
// connections of the stand-in engine.
package org.webrtc;

import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
    public static class InitializationOptions {
        public static Builder builder(android.content.Context context) {
            return new Builder();
        }

        public static class Builder {
            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    /**
     * Does nothing in this stub, while WebRTC's initialize loads and sets up the native library.
     */
    public static void initialize(InitializationOptions options) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private DefaultVideoEncoderFactory encoderFactory;

        /**
         * The module is ignored here, unlike WebRTC, which builds the factory's audio on it.
         */
        public Builder setAudioDeviceModule(AudioDeviceModule module) {
            return this;
        }

        public Builder setAudioProcessingFactory(ExternalAudioProcessingFactory factory) {
            return this;
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) {
            this.encoderFactory = factory;
            return this;
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory(this);
        }
    }

    private final DefaultVideoEncoderFactory encoderFactory;

    private PeerConnectionFactory(Builder builder) {
        this.encoderFactory = builder.encoderFactory;
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        VideoTrack track = new VideoTrack(id);
        source.tracks.add(track);
        return track;
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return new PeerConnection(configuration, observer, this.encoderFactory.getSupportedCodecs());
    }

    /**
     * Frees nothing here; WebRTC releases the native factory.
     */
    public void dispose() {
    }
}
