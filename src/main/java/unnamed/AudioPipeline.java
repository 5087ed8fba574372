package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;

import java.util.List;

import org.webrtc.ExternalAudioProcessingFactory;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * The microphone side of the stream: the audio device module recording from the source the mode
 * asks for, and GainAudioProcessing (gain and levels) as the capture post-processing step. While the
 * system silences our recording (another app took the microphone) or the microphone is muted, the
 * blocks are silenced.
 */
public final class AudioPipeline {
    public final AudioManager audioManager;
    public final AudioProcessingState state;
    public final GainProcessor gainConfig;
    public final ExternalAudioProcessingFactory audioProcessingFactory;
    public final AudioDeviceModule audioDeviceModule;
    public final AudioManager.AudioRecordingCallback recordingCallback;

    public AudioPipeline(Context context, AudioMode mode, float gainDb) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.state = new AudioProcessingState();
        this.gainConfig = this.state.processor;
        this.gainConfig.gainDb = GeometryUtils.clamp(gainDb, 0.0F, 24.0F);
        this.audioProcessingFactory = new ExternalAudioProcessingFactory();
        this.audioProcessingFactory.setCapturePostProcessing(new GainAudioProcessing(this.state));
        int source = mode == AudioMode.VOICE ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.CAMCORDER;
        this.audioDeviceModule = JavaAudioDeviceModule.builder(context).setAudioSource(source).createAudioDeviceModule();
        this.recordingCallback = new AudioManager.AudioRecordingCallback() {
            @Override
            public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                boolean silenced = false;
                for (AudioRecordingConfiguration config : configs) {
                    silenced |= config.isClientSilenced();
                }
                AudioPipeline.this.state.paused.set(silenced);
                AudioPipeline.this.state.muted.set(AudioPipeline.this.audioManager.isMicrophoneMute());
            }
        };
        this.audioManager.registerAudioRecordingCallback(this.recordingCallback, null);
    }

    /** With processing off the gain stage is bypassed. */
    public final void setProcessingEnabled(boolean enabled) {
        this.audioProcessingFactory.setBypassFlagForCapturePost(!enabled);
    }
}
