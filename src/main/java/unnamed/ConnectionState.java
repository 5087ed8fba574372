/*
 * Holds the whole screen state as twenty-one final fields, set once by the constructor in
 * declaration order. No value is changed in place: copy builds a new one, taking each field either
 * from the old state or from its argument according to a bit mask, and AccountAction writes the
 * result back through the state flow's update. Because each field's bit is its position in the
 * constructor, adding, removing or reordering a field shifts every later bit and changes what
 * existing masks keep.
 */
package unnamed;

import com.pelvario.cam.network.VBondStatus;
import com.pelvario.cam.signaling.LatencyTelemetry;
import com.pelvario.cam.signaling.SignalingConnectionState;

import java.util.List;

/** Everything the app's screens show, as one immutable value in AppViewModel's state flow. */
public final class ConnectionState {
    public final AppScreen screen;
    /**
     * Null means signed out; MainActivity's menu title and its signedIn test check only this field
     * against null.
     */
    public final AuthSession session;
    public final String controlPlaneUrl;
    /**
     * AccountAction sets this true before the credential prompt and back to false in a finally, so
     * a failed sign-in never leaves it set.
     */
    public final boolean signingIn;
    public final boolean pairingInProgress;
    /**
     * Takes the failed sign-in's exception message, which may be null when the exception carries
     * none.
     */
    public final String message;
    public final SignalingConnectionState signalingState;
    public final List onlineSources;
    public final IceEndpoint activeSession;
    public final ConnectionPhase phase;
    public final VBondStatus vBondStatus;
    public final LatencyTelemetry telemetry;
    public final StatusSnapshot audioLevels;
    public final ErrorReport errorReport;
    public final StreamConfig signalSettings;
    public final int frameRate;
    public final boolean frontCamera;
    public final AudioMode audioSource;
    public final float gainDb;
    public final boolean processingEnabled;
    /** Cleared whenever the stream is stopped. */
    public final boolean streamActive;

    /**
     * Stores every argument as given, with no checks; the list and other references stay shared
     * with the caller.
     */
    public ConnectionState(AppScreen screen, AuthSession session, String controlPlaneUrl, boolean signingIn, boolean pairingInProgress, String message, SignalingConnectionState signalingState, List onlineSources, IceEndpoint activeSession, ConnectionPhase phase, VBondStatus vBondStatus, LatencyTelemetry telemetry, StatusSnapshot audioLevels, ErrorReport errorReport, StreamConfig signalSettings, int frameRate, boolean frontCamera, AudioMode audioSource, float gainDb, boolean processingEnabled, boolean streamActive) {
        this.screen = screen;
        this.session = session;
        this.controlPlaneUrl = controlPlaneUrl;
        this.signingIn = signingIn;
        this.pairingInProgress = pairingInProgress;
        this.message = message;
        this.signalingState = signalingState;
        this.onlineSources = onlineSources;
        this.activeSession = activeSession;
        this.phase = phase;
        this.vBondStatus = vBondStatus;
        this.telemetry = telemetry;
        this.audioLevels = audioLevels;
        this.errorReport = errorReport;
        this.signalSettings = signalSettings;
        this.frameRate = frameRate;
        this.frontCamera = frontCamera;
        this.audioSource = audioSource;
        this.gainDb = gainDb;
        this.processingEnabled = processingEnabled;
        this.streamActive = streamActive;
    }

    /** A copy in which each field whose bit is CLEAR in mask takes the argument given for it. */
    public static ConnectionState copy(ConnectionState s, AppScreen screen, AuthSession session, String controlPlaneUrl, boolean signingIn, boolean pairingInProgress, String message, SignalingConnectionState signalingState, List onlineSources, IceEndpoint activeSession, ConnectionPhase phase, VBondStatus vBondStatus, LatencyTelemetry telemetry, StatusSnapshot audioLevels, ErrorReport errorReport, StreamConfig signalSettings, int frameRate, boolean frontCamera, AudioMode audioSource, float gainDb, boolean processingEnabled, boolean streamActive, int mask) {
        // Bit i of mask keeps field i from s. AccountAction passes ALL xor fields, which has every
        // bit of the twenty-one set except the chosen ones. For signing in that is 2097151 xor 8 =
        // 2097143: only bit 3 is clear, so signingIn takes the argument and the other twenty
        // fields come from s. A mask of 0 takes every argument, and 2097151 gives an equal copy.
        return new ConnectionState(
                (mask & 1) != 0 ? s.screen : screen,
                (mask & (1 << 1)) != 0 ? s.session : session,
                (mask & (1 << 2)) != 0 ? s.controlPlaneUrl : controlPlaneUrl,
                (mask & (1 << 3)) != 0 ? s.signingIn : signingIn,
                (mask & (1 << 4)) != 0 ? s.pairingInProgress : pairingInProgress,
                (mask & (1 << 5)) != 0 ? s.message : message,
                (mask & (1 << 6)) != 0 ? s.signalingState : signalingState,
                (mask & (1 << 7)) != 0 ? s.onlineSources : onlineSources,
                (mask & (1 << 8)) != 0 ? s.activeSession : activeSession,
                (mask & (1 << 9)) != 0 ? s.phase : phase,
                (mask & (1 << 10)) != 0 ? s.vBondStatus : vBondStatus,
                (mask & (1 << 11)) != 0 ? s.telemetry : telemetry,
                (mask & (1 << 12)) != 0 ? s.audioLevels : audioLevels,
                (mask & (1 << 13)) != 0 ? s.errorReport : errorReport,
                (mask & (1 << 14)) != 0 ? s.signalSettings : signalSettings,
                (mask & (1 << 15)) != 0 ? s.frameRate : frameRate,
                (mask & (1 << 16)) != 0 ? s.frontCamera : frontCamera,
                (mask & (1 << 17)) != 0 ? s.audioSource : audioSource,
                (mask & (1 << 18)) != 0 ? s.gainDb : gainDb,
                (mask & (1 << 19)) != 0 ? s.processingEnabled : processingEnabled,
                (mask & (1 << 20)) != 0 ? s.streamActive : streamActive);
    }
}
