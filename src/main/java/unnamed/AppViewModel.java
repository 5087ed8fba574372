/*
 * Holds the app's connection state and drives streaming and signaling from the UI. The constructor
 * passes one secure auth store to both the Google sign-in manager and the signaling client. It
 * builds the stream session and the network handover monitor, and seeds a ConnectionState on the
 * pairing screen with the stored session and control-plane URL. It then starts the monitor and
 * launches ten StateCollectorTask coroutines in the view-model scope. The methods here change
 * state only through compareAndSet retry loops on stateFlow, and account actions run one at a time
 * through runExclusive.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pelvario.cam.network.VBondStatus;
import com.pelvario.cam.service.CameraStreamForegroundService;
import com.pelvario.cam.signaling.BondConfig;
import com.pelvario.cam.signaling.CustomTurnConfig;
import com.pelvario.cam.signaling.LatencyTelemetry;
import com.pelvario.cam.signaling.NetworkHandoverMonitor;
import com.pelvario.cam.signaling.SignalingClient;
import com.pelvario.cam.signaling.SignalingConnectionState;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AppViewModel extends BaseViewModel {
    public final Context context;
    public final StreamSession streamSession;
    /**
     * Job of the latest runExclusive action; null until the first one is launched.
     */
    public Job exclusiveJob;
    public final NetworkHandoverMonitor handoverMonitor;
    public final GoogleSignInManager signInManager;
    public final SecureAuthStore authStore;
    public final SignalingClient signalingClient;
    /**
     * Holds a ConnectionState; stopStream and pair replace it with a copy through compareAndSet so
     * concurrent updates are not lost.
     */
    public final MutableStateFlow<Object> stateFlow;
    /**
     * Read-only view of stateFlow for observers.
     */
    public final StateFlow<Object> state;
    /**
     * Last code passed to pair, already trimmed and upper-cased. It is volatile so a write is seen
     * by reads on other threads.
     */
    public volatile String pairingCode;

    /**
     * Can throw IOException or GeneralSecurityException as declared. Every component below is
     * built with the application context rather than the Application passed in.
     */
    public AppViewModel(Application application) throws IOException, GeneralSecurityException {
        Context applicationContext = application.getApplicationContext();
        this.context = applicationContext;
        SecureAuthStore secureAuthStore = new SecureAuthStore(applicationContext);
        this.authStore = secureAuthStore;
        GoogleSignInManager googleSignInManager = new GoogleSignInManager(applicationContext, secureAuthStore);
        this.signInManager = googleSignInManager;
        SignalingClient signalingClient = new SignalingClient(secureAuthStore, googleSignInManager);
        this.signalingClient = signalingClient;
        SessionHolder sessionHolder = new SessionHolder(this, 1);
        this.streamSession = new StreamSession(applicationContext, sessionHolder);
        HandoverListener handoverListener = new HandoverListener(this, 3);
        NetworkHandoverMonitor networkHandoverMonitor = new NetworkHandoverMonitor(applicationContext, handoverListener);
        this.handoverMonitor = networkHandoverMonitor;
        AuthSession loadSession = secureAuthStore.loadSession();
        String controlPlaneUrl = secureAuthStore.getControlPlaneUrl();
        SignalingConnectionState signalingConnectionState = SignalingConnectionState.DISCONNECTED;
        VBondStatus vBondStatus = new VBondStatus();
        LatencyTelemetry latencyTelemetry = new LatencyTelemetry();
        AudioLevels audioLevels = new AudioLevels(-96.0f, -96.0f, 0.0f);
        SignalSettings signalSettings = new SignalSettings();
        AppScreen screen = AppScreen.PAIRING;
        List onlineSources = EmptyItems.INSTANCE;
        ConnectionPhase connectionPhase = ConnectionPhase.IDLE;
        AudioMode audioSource = AudioMode.CAMCORDER;
        // Initial state uses the pairing screen, the session and URL from the store, DISCONNECTED
        // signaling, no online sources, the IDLE phase and camcorder audio.
        ConnectionState initialState = new ConnectionState(screen, loadSession, controlPlaneUrl, false, false, null, signalingConnectionState, onlineSources, null, connectionPhase, vBondStatus, latencyTelemetry, audioLevels, null, signalSettings, 30, false, audioSource, 0.0f, false, false);
        this.stateFlow = StateFlowKt.MutableStateFlow(initialState);
        this.state = FlowKt.asStateFlow(this.stateFlow);
        networkHandoverMonitor.start();
        // The ten tasks differ only in their last argument, 1 to 9 and then 0, and all run in the
        // view-model scope.
        BuildersKt.launch(ViewModelScopes.of(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectorTask(this, null, 1));
        BuildersKt.launch(ViewModelScopes.of(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectorTask(this, null, 2));
        BuildersKt.launch(ViewModelScopes.of(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectorTask(this, null, 3));
        BuildersKt.launch(ViewModelScopes.of(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectorTask(this, null, 4));
        BuildersKt.launch(ViewModelScopes.of(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectorTask(this, null, 5));
        BuildersKt.launch(ViewModelScopes.of(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectorTask(this, null, 6));
        BuildersKt.launch(ViewModelScopes.of(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectorTask(this, null, 7));
        BuildersKt.launch(ViewModelScopes.of(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectorTask(this, null, 8));
        BuildersKt.launch(ViewModelScopes.of(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectorTask(this, null, 9));
        BuildersKt.launch(ViewModelScopes.of(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectorTask(this, null, 0));
        // Signaling connects here only when the store returned a session; with none, no connection
        // is made at construction.
        if (((ConnectionState) this.stateFlow.getValue()).session != null) {
            signalingClient.connect();
        }
    }

    // Cancels the previously launched action, if any, before launching the new one
    public final void runExclusive(Function1<Object, Object> action) {
        Job previousJob = this.exclusiveJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        Job job = BuildersKt.launch(ViewModelScopes.of(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExclusiveTask(this, action, null, 15));
        this.exclusiveJob = job;
        // The new job is stored before the handler is attached, so a later call can cancel it
        // while it is still running.
        job.invokeOnCompletion(new JobCompletionHandler(this, 1, job));
    }

    /** Signs in with Google (Credential Manager, else the browser) and connects signaling. */
    public final void signIn(Activity activity) {
        // Because it goes through runExclusive, a sign-out started during sign-in cancels the
        // sign-in job, and the reverse also holds.
        runExclusive(new AccountAction(this, activity, 0));
    }

    /** Stops a running stream, disconnects signaling, logs out and clears the stored session. */
    public final void signOut() {
        runExclusive(new AccountAction(this, null, 1));
    }

    public final void startStream(IceEndpoint endpoint) {
        // This state snapshot supplies the signal settings, audio source, gain and processing flag
        // for configure.
        ConnectionState state = (ConnectionState) this.stateFlow.getValue();
        Context context = this.context;
        String statusText = CommonHelpers.surround("Connecting to ", endpoint.sourceLabel, "...");
        Intent intent = new Intent(context, CameraStreamForegroundService.class);
        intent.setAction("com.pelvario.cam.action.START_STREAM");
        intent.putExtra("status_text", statusText);
        // Starts the camera foreground service with START_STREAM and a status text built from the
        // endpoint's source label, before any connection work begins.
        context.startForegroundService(intent);
        this.streamSession.configure(state.signalSettings, state.audioSource, state.gainDb, state.processingEnabled);
        List iceServers = endpoint.iceServers;
        CustomTurnConfig customTurnConfig = endpoint.customTurn;
        String sessionId = endpoint.sessionId;
        boolean forceRelay = endpoint.forceRelay;
        BondConfig bondConfig = endpoint.bondConfig;
        // Tears down any previous connection, clears the error and sets CONNECTING before the new
        // session values are stored.
        streamSession.tearDown();
        streamSession.errorState.setValue(null);
        MutableStateFlow<Object> connectionState = streamSession.connectionState;
        ConnectionPhase connectionPhase = ConnectionPhase.CONNECTING;
        connectionState.setValue(connectionPhase);
        streamSession.sessionId = sessionId;
        streamSession.networkMode = endpoint.networkMode;
        streamSession.forceRelay = forceRelay;
        // usesCustomTurn is true only when the endpoint carries a custom TURN config.
        streamSession.usesCustomTurn = customTurnConfig != null;
        // Both flags are reset so neither fallback nor ICE restart counts as already tried for the
        // new session.
        streamSession.fallbackAttempted = false;
        streamSession.iceRestartAttempted = false;
        // If the factory or capturer is missing, configure runs again with the format, audio mode,
        // gain and processing flag the session already holds.
        if (streamSession.factory == null || streamSession.capturer == null) {
            streamSession.configure(streamSession.videoFormat, streamSession.audioMode, streamSession.gainDb, streamSession.processingEnabled);
        }
        // The offer task runs in the session's own scope, and its job is kept in offerJob.
        streamSession.offerJob = BuildersKt.launch(streamSession.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OfferTask(bondConfig, streamSession, iceServers, customTurnConfig, sessionId, null, 7));
    }

    /**
     * An unpair with reason "user_stopped" is sent only if an endpoint is in state;
     * returnToPairing also releases everything and returns to pairing.
     */
    public final void stopStream(boolean returnToPairing) {
        MutableStateFlow<Object> stateFlow2;
        Object value2;
        MutableStateFlow<Object> stateFlow3;
        Object value3;
        IceEndpoint iceEndpoint = ((ConnectionState) this.stateFlow.getValue()).activeSession;
        if (iceEndpoint != null) {
            SignalingClient signalingClient = this.signalingClient;
            String endpointId = iceEndpoint.sessionId;
            String endpointToken = iceEndpoint.sourceUuid;
            // The unpair uses the endpoint's session id and source UUID.
            signalingClient.sendUnpair(endpointId, endpointToken, "user_stopped");
        }
        streamSession.tearDown();
        Context context = this.context;
        Intent intent = new Intent(context, CameraStreamForegroundService.class);
        intent.setAction("com.pelvario.cam.action.STOP_STREAM");
        context.startService(intent);
        if (returnToPairing) {
            // releaseAll runs only on the return-to-pairing path; on the other path only tearDown
            // has run.
            streamSession.releaseAll();
            // Retries until compareAndSet succeeds against the value the copy was built from, so a
            // concurrent state update is not overwritten.
            do {
                stateFlow3 = this.stateFlow;
                value3 = stateFlow3.getValue();
            } while (!stateFlow3.compareAndSet(value3, ConnectionState.copy((ConnectionState) value3, AppScreen.PAIRING, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, false, null, 0.0f, false, false, 1048318)));
            return;
        }
        // Same retry loop, but this copy passes no AppScreen, unlike the branch above, which
        // passes PAIRING.
        do {
            stateFlow2 = this.stateFlow;
            value2 = stateFlow2.getValue();
        } while (!stateFlow2.compareAndSet(value2, ConnectionState.copy((ConnectionState) value2, null, null, null, false, false, null, null, null, null, null, null, null, null, null, null, 0, false, null, 0.0f, false, false, 1048575)));
    }

    public final void pair(String code, boolean switchingPc) {
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps casing independent of the device locale; for example, ab12 becomes
        // AB12.
        String upperCase = StringScanning.trim(code).toString().toUpperCase(locale);
        // Stored before the state update and the request, so the code is readable by the time the
        // request goes out.
        this.pairingCode = upperCase;
        MutableStateFlow<Object> stateFlow;
        Object value;
        do {
            stateFlow = this.stateFlow;
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, ConnectionState.copy((ConnectionState) value, null, null, null, false, true, null, null, null, null, null, null, null, null, null, null, 0, false, null, 0.0f, false, false, 2097103)));
        // switchingPc is forwarded unchanged along with the normalised code.
        this.signalingClient.sendPairRequest(upperCase, switchingPc);
    }

    @Override
    public final void shutdown() {
        // Stops the handover monitor first, then the foreground service, then the stream session,
        // and finally signaling. Unlike stopStream, no unpair is sent.
        this.handoverMonitor.stop();
        Context context = this.context;
        Intent intent = new Intent(context, CameraStreamForegroundService.class);
        intent.setAction("com.pelvario.cam.action.STOP_STREAM");
        context.startService(intent);
        this.streamSession.releaseAll();
        this.signalingClient.disconnect();
    }
}
