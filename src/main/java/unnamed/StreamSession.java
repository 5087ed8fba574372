/*
 * Runs one camera-and-microphone WebRTC sending session. On first use, configure builds the
 * PeerConnectionFactory and audio pipeline, starts camera capture, and moves the published phase
 * from IDLE to PREVIEW_ONLY. Connection work runs as coroutines on a supervisor scope with the
 * default dispatcher, held in Job fields so tearDown can cancel it. Status reaches observers
 * through paired mutable and read-only flows for phase, telemetry, audio levels, errors, frame
 * rate and facing. releaseAll shuts down in order: connection, media tracks, factory, then the EGL
 * context and scope. tearDown alone falls back to preview.
 */
package unnamed;

import android.content.Context;

import com.pelvario.cam.network.VBondClient;
import com.pelvario.cam.signaling.LatencyTelemetry;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

// WebRTC + capture/encoder + status logic
public final class StreamSession {
    /**
     * Requested microphone gain in dB. configure clamps it to 0..24 only when it updates an
     * existing pipeline; createFactory passes the stored value as it is.
     */
    public volatile float gainDb;
    public volatile boolean processingEnabled;
    public volatile boolean started;
    /**
     * publishFailure reads this and the next two flags to choose its error report.
     */
    public volatile boolean usesCustomTurn;
    public volatile boolean hasLocalCandidates;
    public volatile boolean turnAuthenticated;
    /**
     * Handles for connection coroutines. tearDown cancels all six, and reconnect cancels the
     * previous restartJob before replacing it.
     */
    public Job pollJob;
    public Job restartJob;
    public Job telemetryJob;
    public Job offerJob;
    public Job connectJob;
    public Job retryJob;
    /**
     * reconnect does nothing while this is true; tearDown resets it to false.
     */
    public volatile boolean stopping;
    public volatile String sessionId;
    public volatile boolean forceRelay;
    public volatile boolean fallbackAttempted;
    public volatile boolean iceRestartAttempted;
    public volatile int fallbackLevel;
    public volatile int qualityLevel;
    /**
     * Coroutine that prepares the current AudioPipeline. createFactory cancels any earlier one
     * before launching a new one, and disposeFactory cancels and clears it.
     */
    public Job prepareJob;
    /**
     * Non-null from createFactory until disposeFactory. startCapture returns at once while it is
     * null, and configure uses it to choose between building a pipeline and updating the live one.
     */
    public PeerConnectionFactory factory;
    public AudioPipeline audioPipeline;
    public PeerConnection peerConnection;
    public DataChannel dataChannel;
    public SurfaceTextureHelper textureHelper;
    /**
     * configure starts capture only while this is null; tearDown uses it to choose PREVIEW_ONLY
     * over IDLE.
     */
    public CameraVideoCapturer capturer;
    public VideoSource videoSource;
    public VideoTrack videoTrack;
    public AudioSource audioSource;
    public AudioTrack audioTrack;
    /**
     * applyBitrate does nothing while this is null; tearDown clears it together with the peer
     * connection.
     */
    public RtpSender videoSender;
    /**
     * Optional preview sink. startCapture attaches the video track only if a view is set at that
     * moment, and disposeTracks detaches it.
     */
    public volatile SurfaceViewRenderer previewView;
    /**
     * Before startCapture this is the requested facing; startCapture replaces it with the actual
     * facing of the chosen camera.
     */
    public volatile boolean frontFacing;
    public volatile CameraLensInfo cameraInfo;
    public final SessionHolder sessionHolder;
    public final Context appContext;
    public final TaskScope scope;
    public final LazyValue lazyHolder;
    public final EglBase eglBase;
    public final Camera2Enumerator cameraEnumerator;
    public final EncoderState encoderState;
    public final FrameStats frameStats;
    public final VBondClient bondClient;
    public final StateFlow bondStatus;
    public final AtomicBoolean connecting;
    public volatile StreamConfig videoFormat;
    public volatile AudioMode audioMode;
    public volatile String networkMode;
    public final AtomicLong sequence;
    /**
     * Makes acceptRemotePeer bind a peer only once; tearDown clears it so a later call can bind
     * again.
     */
    public final AtomicBoolean connecting2;
    public volatile String cameraId;
    /**
     * Each MutableStateFlow below is written by this class and exposed through the read-only
     * asStateFlow view next to it, so collectors cannot set the value.
     */
    public final MutableStateFlow<Object> connectionState;
    public final StateFlow<Object> connectionStateFlow;
    public final MutableStateFlow<Object> telemetryState;
    public final StateFlow<Object> telemetryStateFlow;
    public final MutableStateFlow<Object> audioLevelState;
    public final StateFlow<Object> audioLevelStateFlow;
    public final MutableStateFlow<Object> errorState;
    public final StateFlow<Object> errorStateFlow;
    public final MutableStateFlow<Object> frameRateState;
    public final StateFlow<Object> frameRateStateFlow;
    public final MutableStateFlow<Object> frontFacingState;
    public final StateFlow<Object> frontFacingStateFlow;
    public final OrientationListener orientationListener;

    /**
     * PeerConnectionFactory.initialize must run before createFactory builds a factory, which is
     * why the constructor calls it.
     */
    public StreamSession(Context context, SessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
        this.appContext = context.getApplicationContext();
        // With a SupervisorJob, one failing child coroutine does not cancel its siblings or the
        // scope.
        this.scope = ScopeFactory.create(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
        this.lazyHolder = LazyFactory.of(new IndexedFactory(8));
        this.eglBase = EglBase.create();
        this.cameraEnumerator = new Camera2Enumerator(this.appContext);
        EncoderState state = new EncoderState();
        state.value = 0;
        this.encoderState = state;
        this.frameStats = new FrameStats();
        this.bondClient = new VBondClient(this.appContext, this.scope);
        this.bondStatus = this.bondClient.getStatus();
        this.connecting = new AtomicBoolean(false);
        this.videoFormat = new StreamConfig();
        this.audioMode = AudioMode.CAMCORDER;
        // publishFailure compares this against "lan_only"; any other value, this default included,
        // falls through to the relay and candidate checks.
        this.networkMode = "auto";
        this.sequence = new AtomicLong(0L);
        this.connecting2 = new AtomicBoolean(false);
        this.cameraId = "0";
        this.connectionState = StateFlowKt.MutableStateFlow(ConnectionPhase.IDLE);
        this.connectionStateFlow = FlowKt.asStateFlow(this.connectionState);
        this.telemetryState = StateFlowKt.MutableStateFlow(new LatencyTelemetry());
        this.telemetryStateFlow = FlowKt.asStateFlow(this.telemetryState);
        this.audioLevelState = StateFlowKt.MutableStateFlow(new AudioLevels(-96.0f, -96.0f, 0.0f));
        this.audioLevelStateFlow = FlowKt.asStateFlow(this.audioLevelState);
        this.errorState = StateFlowKt.MutableStateFlow(null);
        this.errorStateFlow = FlowKt.asStateFlow(this.errorState);
        // Placeholder frame rate until startCapture picks one from the lens ranges.
        this.frameRateState = StateFlowKt.MutableStateFlow(30);
        this.frameRateStateFlow = FlowKt.asStateFlow(this.frameRateState);
        this.frontFacingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.frontFacingStateFlow = FlowKt.asStateFlow(this.frontFacingState);
        this.orientationListener = new OrientationListener(this, this.appContext);
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this.appContext)
                .createInitializationOptions());
        // Orientation listening is optional: it is enabled only when supported, and any failure is
        // swallowed so construction still completes.
        try {
            if (this.orientationListener.canDetectOrientation()) {
                this.orientationListener.enable();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sets FAILED and publishes one ErrorReport, checked in this priority order: LAN-only mode,
     * then custom TURN without authentication, then no local candidates, and otherwise an ICE
     * timeout. For example, mode "auto" with usesCustomTurn true and turnAuthenticated false
     * yields TURN_AUTH_FAILED, even when hasLocalCandidates is false.
     */
    public static final void publishFailure(StreamSession streamSession) {
        streamSession.connectionState.setValue(ConnectionPhase.FAILED);
        streamSession.errorState.setValue(CheckUtils.areEqual(streamSession.networkMode, "lan_only") ? new ErrorReport("LAN_UNREACHABLE", "No direct LAN P2P route succeeded within 10 seconds.", "Ensure phone and PC receiver are on the same Wi-Fi/USB subnet or switch Network Mode to Auto.") : (streamSession.usesCustomTurn && !streamSession.turnAuthenticated) ? new ErrorReport("TURN_AUTH_FAILED", "Custom TURN relay did not respond or rejected credentials.", "Verify Custom TURN URL/username/password in Studio Global Settings.") : !streamSession.hasLocalCandidates ? new ErrorReport("NO_ICE_CANDIDATES", "No usable local network interfaces discovered.", "Check Wi-Fi or cellular data connectivity.") : new ErrorReport("ICE_TIMEOUT_SYMMETRIC_NAT", "P2P handshake timed out after 10 seconds (Strict NAT / Firewall).", "Enable IPv6, configure UDP port forwarding on PC, or enable Custom TURN fallback."));
    }

    // Binds the local peer to the bridge once, as soon as a valid bridge port is known.
    public static final void acceptRemotePeer(StreamSession streamSession, String str, int i, String str2, int i2) {
        VBondClient bondClient = streamSession.bondClient;
        int bridgePort = bondClient.getBridgePort();
        // Only ports 1..65535 are accepted. A zero or out-of-range port leaves connecting2 unset,
        // so a later call can still bind. compareAndSet lets only one of several concurrent
        // callers through until tearDown resets the flag.
        if (1 <= bridgePort && bridgePort < 65536 && streamSession.connecting2.compareAndSet(false, true)) {
            bondClient.setLocalWebRtcPeer(str, i);
            // A host candidate line built from str and the bridge port; for example, port 50000
            // gives a line ending in str followed by " 50000".
            String candidate = "candidate:vbond 1 udp 2130706431 " + str + " " + bridgePort + "";
            // str and i go to the bond client, while str2, i2 and the candidate go to
            // RemotePeerCoroutine. connectJob keeps the job so tearDown can cancel it.
            streamSession.connectJob = BuildersKt.launch(streamSession.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemotePeerCoroutine(streamSession, str2, i2, candidate, null));
        }
    }

    /**
     * Mirroring applies only to the local preview renderer and only when the active camera faces
     * front and the format asks for it.
     */
    public final void updateMirror() {
        SurfaceViewRenderer previewView = this.previewView;

        if (previewView != null) {
            previewView.setMirror(this.frontFacing && this.videoFormat.mirror);
        }

    }

    /**
     * maxBitrateKbps is clamped to 1500..30000 and sent in bps, so the maximum never drops below
     * the fixed 1.5 Mbps minimum. For example, 45000 becomes 30,000,000 bps and 800 becomes
     * 1,500,000. Nothing happens without a video sender.
     */
    public final void applyBitrate(int maxBitrateKbps, int targetFps) {
        Integer minBitrateBps = 1500000;
        int clamped = GeometryUtils.clamp(maxBitrateKbps, 1500, 30000);
        RtpSender sender = this.videoSender;
        if (sender != null) {
            RtpParameters params = sender.getParameters();
            // With no encodings, setParameters is skipped, but the connection-wide setBitrate
            // below still runs.
            if (!params.encodings.isEmpty()) {
                for (RtpParameters.Encoding enc : params.encodings) {
                    enc.minBitrateBps = minBitrateBps;
                    enc.maxBitrateBps = clamped * 1000;
                    enc.maxFramerate = targetFps;
                }
                // MAINTAIN_FRAMERATE lets WebRTC lower resolution rather than frame rate under
                // load, matching targetFps.
                params.degradationPreference = RtpParameters.DegradationPreference.MAINTAIN_FRAMERATE;
                sender.setParameters(params);
            }
            PeerConnection pc = this.peerConnection;
            if (pc != null) {
                pc.setBitrate(minBitrateBps, clamped * 1000, 30000000);
            }
        }
    }

    /**
     * Builds a send-only offer, since neither audio nor video is requested back. iceRestart adds
     * the IceRestart constraint. SdpOfferObserver handles the result asynchronously and receives
     * the same pc and flag. Without a PeerConnection, nothing happens.
     */
    public final void createOffer(boolean iceRestart) {
        PeerConnection pc = this.peerConnection;
        if (pc == null) return;

        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
        if (iceRestart) {
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
        }

        pc.createOffer(new SdpOfferObserver(this, pc, iceRestart), constraints);
    }

    public final void startCapture() {
        PeerConnectionFactory factory = this.factory;
        if (factory == null)
            return;

        String name = this.findCamera(this.frontFacing);
        // findCamera already falls back to the first device, so name is null only when no camera
        // is listed, and the method then returns before creating anything.
        if (name == null) {
            String[] deviceNames = this.cameraEnumerator.getDeviceNames();
            name = deviceNames.length == 0 ? null : deviceNames[0];
            if (name == null)
                return;
        }

        // The chosen camera may face the other way than requested, so the actual facing is stored
        // and published.
        this.frontFacing = this.cameraEnumerator.isFrontFacing(name);
        this.frontFacingState.setValue(this.frontFacing);
        this.cameraInfo = CameraLensSelector.select(this.appContext, this.frontFacing);

        CameraLensInfo info = this.cameraInfo;
        List fpsRanges = info != null ? info.fpsRanges : null;
        // A lens with no fps ranges passes an empty list instead of null. The first value of the
        // pair that pickFrameRate returns is the frame rate used below.
        List ranges = fpsRanges == null ? EmptyItems.INSTANCE : fpsRanges;
        int frameRate = ((Number) CameraLensSelector.pickFrameRate(this.videoFormat.frameRate, ranges).first).intValue();
        this.frameRateState.setValue(frameRate);
        // The capture thread's texture helper shares the session's EGL context with the encoder
        // factory built in createFactory.
        SurfaceTextureHelper textureHelper = this.textureHelper = SurfaceTextureHelper.create("PelvarioCaptureThread", this.eglBase.getEglBaseContext());
        CameraVideoCapturer capturer = this.cameraEnumerator.createCapturer(name, null);
        this.capturer = capturer;
        VideoSource videoSource = factory.createVideoSource(false);
        this.videoSource = videoSource;
        this.frameStats.setFrameRate(frameRate);
        FrameStats frameStats = this.frameStats;
        // The reset happens under frameStats.lock, so another thread never sees half-reset values.
        // Timestamps restart at Long.MIN_VALUE and the count at 0.
        synchronized (frameStats.lock) {
            frameStats.ready = true;
            frameStats.lastTimestamp = Long.MIN_VALUE;
            frameStats.lastFrame = Long.MIN_VALUE;
            frameStats.frameCount = 0L;
        }
        if (capturer != null) {
            // Frames go to a CapturerObserverAdapter built from this session and the source's
            // observer, not straight to the source.
            capturer.initialize(textureHelper, this.appContext, new CapturerObserverAdapter(this, videoSource.getCapturerObserver()));
        }

        if (capturer != null) {
            try {
                // A failed startCapture is swallowed, so the video track below is still created.
                capturer.startCapture(this.videoFormat.width, this.videoFormat.height, frameRate);
            } catch (Throwable ignored) {
            }
        }

        VideoTrack videoTrack = factory.createVideoTrack("pelvario_v0", videoSource);
        videoTrack.setEnabled(true);
        this.videoTrack = videoTrack;
        SurfaceViewRenderer previewView = this.previewView;
        if (previewView != null) {
            videoTrack.addSink(previewView);
            this.updateMirror();
        }

        MediaConstraints constraints = new MediaConstraints();
        // Echo cancellation and noise suppression are on only in VOICE mode; auto gain control and
        // the high-pass filter are always off.
        String flag = this.audioMode == AudioMode.VOICE ? "true" : "false";
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", flag));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", flag));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
        AudioTrack audioTrack = factory.createAudioTrack("pelvario_a0", this.audioSource = factory.createAudioSource(constraints));
        audioTrack.setEnabled(true);
        this.audioTrack = audioTrack;
    }

    /**
     * Returns the first listed device facing the requested way, where z true means front, so the
     * enumerator's order decides among several matches. An empty device list yields null.
     */
    public final String findCamera(boolean z) {
        String lens = null;
        String[] deviceNames = this.cameraEnumerator.getDeviceNames();
        int length = deviceNames.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            String currentLens = deviceNames[i];
            boolean match;

            if (z) {
                match = this.cameraEnumerator.isFrontFacing(currentLens);
            } else {
                match = this.cameraEnumerator.isBackFacing(currentLens);
            }

            if (match) {
                lens = currentLens;
                break;
            }

            ++i;
        }

        if (lens == null) {
            // No camera faces the requested way: fall back to the first one.
            lens = deviceNames.length == 0 ? null : deviceNames[0];
            return lens;
        }

        return lens;
    }

    /**
     * Stores the settings, then either builds the factory on the first call or pushes gain and
     * processing into the live pipeline. A running capturer is not restarted here, so format
     * changes to live capture go through updateFormat.
     */
    public final void configure(StreamConfig videoFormat, AudioMode audioMode, float gainDb, boolean processingEnabled) {
        this.videoFormat = videoFormat;
        this.audioMode = audioMode;
        this.gainDb = gainDb;
        this.processingEnabled = processingEnabled;
        if (this.factory == null) {
            this.createFactory();
        } else {
            AudioPipeline b = this.audioPipeline;
            if (b != null) {
                // For example, 30 dB becomes 24 and -3 dB becomes 0.
                b.gainConfig.gainDb = GeometryUtils.clamp(gainDb, 0.0f, 24.0f);
            }

            b = this.audioPipeline;
            if (b != null) {
                b.setProcessingEnabled(processingEnabled);
            }
        }

        if (this.capturer == null) {
            this.startCapture();
        }

        // Only IDLE moves to PREVIEW_ONLY; any later phase is left as it is.
        if (this.connectionState.getValue() == ConnectionPhase.IDLE) {
            this.connectionState.setValue(ConnectionPhase.PREVIEW_ONLY);
        }
    }

    /**
     * The pipeline is built first because its audio device module and processing factory go into
     * the factory builder. The encoder factory's flags disable the Intel VP8 encoder and enable
     * H.264 High profile.
     */
    public final void createFactory() {
        Context ctx = this.appContext;

        AudioMode mode = this.audioMode;
        float gain = this.gainDb;

        AudioPipeline pipeline = new AudioPipeline(ctx, mode, gain);

        pipeline.setProcessingEnabled(this.processingEnabled);

        this.audioPipeline = pipeline;
        Job job = this.prepareJob;

        if (job != null) {
            job.cancel(null);
        }

        this.prepareJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioPipelineCoroutine(pipeline, this, null, 26));
        DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(this.eglBase.getEglBaseContext(), false, true);
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(this.eglBase.getEglBaseContext());
        this.factory = PeerConnectionFactory.builder().setAudioDeviceModule(pipeline.audioDeviceModule).setAudioProcessingFactory(pipeline.audioProcessingFactory).setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory();
    }

    /**
     * Closes the connection before the media tracks, and the tracks before the factory. tearDown
     * may still set PREVIEW_ONLY because the capturer exists at that point, so the final line
     * forces IDLE. After the scope is cancelled, this instance cannot run new coroutines.
     */
    public final void releaseAll() {
        this.tearDown();
        this.disposeTracks();
        this.disposeFactory();

        try {
            this.orientationListener.disable();
        } catch (Throwable ignored) {
        }

        try {
            this.eglBase.release();
        } catch (Throwable ignored) {
        }

        ScopeFactory.cancel(this.scope, null);
        this.connectionState.setValue(ConnectionPhase.IDLE);
    }

    /**
     * Each release step is guarded so one failure does not stop the rest, and both fields are
     * nulled regardless, so a later configure rebuilds them. The recording callback is
     * unregistered before the device module is released.
     */
    public final void disposeFactory() {
        Job job = this.prepareJob;
        if (job != null) {
            job.cancel(null);
        }

        this.prepareJob = null;

        try {
            PeerConnectionFactory factory = this.factory;
            if (factory != null) {
                factory.dispose();
            }
        } catch (Throwable ignored) {
        }

        this.factory = null;

        try {
            AudioPipeline pipeline = this.audioPipeline;
            if (pipeline != null) {
                try {
                    pipeline.audioManager.unregisterAudioRecordingCallback(pipeline.recordingCallback);
                } catch (Throwable ignored) {
                }

                try {
                    pipeline.audioDeviceModule.release();
                } catch (Throwable ignored) {
                }

                pipeline.audioProcessingFactory.destroy();
            }
        } catch (Throwable ignored) {
        }

        this.audioPipeline = null;
    }

    /**
     * Detaches the preview first and stops the capturer before disposing it. Tracks are disposed
     * before their sources, and the texture helper that the capturer was initialized with goes
     * last. Every field is nulled even if its dispose throws.
     */
    public final void disposeTracks() {
        SurfaceViewRenderer previewView = this.previewView;
        VideoTrack videoTrack;
        if (previewView != null && (videoTrack = this.videoTrack) != null) {
            videoTrack.removeSink(previewView);
        }

        try {
            if (this.capturer != null) {
                this.capturer.stopCapture();
            }
        } catch (Throwable ignored) {
        }

        try {
            if (this.capturer != null) {
                this.capturer.dispose();
            }
        } catch (Throwable ignored) {
        }

        this.capturer = null;

        try {
            if (this.videoTrack != null) {
                this.videoTrack.dispose();
            }
        } catch (Throwable ignored) {
        }

        this.videoTrack = null;

        try {
            if (this.videoSource != null) {
                this.videoSource.dispose();
            }
        } catch (Throwable ignored) {
        }

        this.videoSource = null;

        try {
            if (this.audioTrack != null) {
                this.audioTrack.dispose();
            }
        } catch (Throwable ignored) {
        }

        this.audioTrack = null;

        try {
            if (this.audioSource != null) {
                this.audioSource.dispose();
            }
        } catch (Throwable ignored) {
        }

        this.audioSource = null;

        try {
            if (this.textureHelper != null) {
                this.textureHelper.dispose();
            }
        } catch (Throwable ignored) {
        }

        this.textureHelper = null;
    }

    /**
     * Cancels connection coroutines, stops the bond client, and closes then disposes the data
     * channel and peer connection. It then resets the error and telemetry and publishes
     * PREVIEW_ONLY if a capturer still exists, or IDLE otherwise. Media tracks and the factory are
     * left untouched.
     */
    public final void tearDown() {
        Job job = this.offerJob;
        if (job != null) {
            job.cancel(null);
        }

        this.offerJob = null;
        job = this.connectJob;
        if (job != null) {
            job.cancel(null);
        }

        this.connectJob = null;
        job = this.retryJob;
        if (job != null) {
            job.cancel(null);
        }

        this.retryJob = null;
        job = this.restartJob;
        if (job != null) {
            job.cancel(null);
        }

        job = this.telemetryJob;
        if (job != null) {
            job.cancel(null);
        }

        job = this.pollJob;
        if (job != null) {
            job.cancel(null);
        }

        this.stopping = false;
        // Cleared so a later acceptRemotePeer can bind a peer again.
        this.connecting2.set(false);
        this.bondClient.stop();

        try {
            if (this.dataChannel != null) {
                this.dataChannel.unregisterObserver();
            }
        } catch (Throwable ignored) {
        }

        try {
            if (this.dataChannel != null) {
                this.dataChannel.close();
            }
        } catch (Throwable ignored) {
        }

        try {
            if (this.dataChannel != null) {
                this.dataChannel.dispose();
            }
        } catch (Throwable ignored) {
        }

        this.dataChannel = null;
        // The sender belongs to the peer connection that is disposed below, so the reference is
        // dropped with it.
        this.videoSender = null;

        try {
            if (this.peerConnection != null) {
                this.peerConnection.close();
            }
        } catch (Throwable ignored) {
        }

        try {
            if (this.peerConnection != null) {
                this.peerConnection.dispose();
            }
        } catch (Throwable ignored) {
        }

        this.peerConnection = null;
        this.errorState.setValue(null);
        this.telemetryState.setValue(new LatencyTelemetry());
        this.connectionState.setValue(this.capturer != null ? ConnectionPhase.PREVIEW_ONLY : ConnectionPhase.IDLE);
    }

    /**
     * Restarts ICE only when not stopping, when a PeerConnection exists, and when the phase is
     * neither IDLE nor PREVIEW_ONLY. It publishes RECONNECTING, replaces restartJob with a new
     * LivenessJob, and then sends an ICE-restart offer.
     */
    public final void reconnect() {
        if (!this.stopping) {
            PeerConnection pc = this.peerConnection;

            if (pc != null) {
                if (this.connectionState.getValue() != ConnectionPhase.IDLE) {
                    if (this.connectionState.getValue() != ConnectionPhase.PREVIEW_ONLY) {
                        this.connectionState.setValue(ConnectionPhase.RECONNECTING);

                        try {
                            pc.restartIce();
                        } catch (Throwable ignored) {
                        }

                        Job job = this.restartJob;

                        if (job != null) {
                            job.cancel(null);
                        }

                        this.restartJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LivenessJob(this, null, 1));
                        this.createOffer(true);
                    }
                }
            }
        }
    }

    /**
     * The mirror is always updated and the bitrate always reapplied. The capture format and frame
     * rate change only when width, height or frame rate differ. For example, changing only bitrate
     * from 8000 to 12000 calls applyBitrate(12000, current rate) without touching the capturer.
     */
    public final void updateFormat(StreamConfig streamConfig) {
        StreamConfig streamConfig2 = this.videoFormat;
        this.videoFormat = streamConfig;

        this.updateMirror();
        if (streamConfig2.width != streamConfig.width
                || streamConfig2.height != streamConfig.height
                || streamConfig2.frameRate != streamConfig.frameRate) {
            CameraLensInfo info = this.cameraInfo;
            List fpsRanges = info != null ? info.fpsRanges : null;
            List ranges = fpsRanges == null ? EmptyItems.INSTANCE : fpsRanges;

            ValuePair fps = CameraLensSelector.pickFrameRate(streamConfig.frameRate, ranges);
            this.frameRateState.setValue(fps.first);

            this.frameStats.setFrameRate(((Number) fps.first).intValue());
            FrameStats frameStats = this.frameStats;

            // Only the ready flag is set here; counters and timestamps carry over from the running
            // capture.
            synchronized (frameStats.lock) {
                frameStats.ready = true;
            }

            try {
                VideoCapturer capturer = this.capturer;
                if (capturer != null) {
                    // A failure here is swallowed after the new frame rate has already been
                    // published and stored.
                    capturer.changeCaptureFormat(streamConfig.width, streamConfig.height, ((Number) fps.first).intValue());
                }
            } catch (Throwable ignored) {
            }
        }

        // Uses the published frame rate: the newly picked one if the format changed, otherwise the
        // previous one.
        this.applyBitrate(streamConfig.bitrateKbps, ((Number) this.frameRateState.getValue()).intValue());
    }
}
