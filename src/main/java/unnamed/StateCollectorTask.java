/*
 * Picks one flow by kind and suspends while collecting it into a SignalingEventHandler built from
 * the same view model and kind, so the handler gets the kind along with each value. Kinds 0 to 2
 * read the view model's signaling client and 3 to 8 read its stream session. Any other kind, 9 or
 * a negative one alike, falls to the front-facing flow. Whatever collect returns, including the
 * coroutine suspension marker, goes straight back to the caller.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * The coroutine body AppViewModel launches ten times: kind k collects one flow of the signaling
 * client or the stream session into SignalingEventHandler(viewModel, k).
 */
public final class StateCollectorTask implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    public final AppViewModel viewModel;
    public final int kind;

    public StateCollectorTask(AppViewModel viewModel, Continuation continuation, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // Read once before the switch, though kinds 0 to 2 never use it.
        StreamSession streamSession = this.viewModel.streamSession;
        Object flow;
        switch (this.kind) {
            case 0:
                flow = this.viewModel.signalingClient.getConnectionState();
                break;
            case 1:
                flow = this.viewModel.signalingClient.getEvents();
                break;
            case 2:
                flow = this.viewModel.signalingClient.getSources();
                break;
            case 3:
                flow = streamSession.connectionStateFlow;
                break;
            case 4:
                flow = streamSession.bondStatus;
                break;
            case 5:
                flow = streamSession.telemetryStateFlow;
                break;
            case 6:
                flow = streamSession.audioLevelStateFlow;
                break;
            case 7:
                flow = streamSession.errorStateFlow;
                break;
            case 8:
                flow = streamSession.frameRateStateFlow;
                break;
            default:
                // This is the default branch, not a case 9, so an out-of-range kind still collects
                // this flow instead of failing.
                flow = streamSession.frontFacingStateFlow;
                break;
        }
        // State and shared flows never complete: this collects until the scope is cancelled.
        return ((Flow) flow).collect(new SignalingEventHandler(this.viewModel, this.kind), continuation);
    }
}
