package unnamed;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Lambda class with a kind switch; kind 3 is AppViewModel's network-handover callback. */
public final class HandoverListener implements Function1<Object, Object> {
    public final Object target;
    public final int kind;

    public HandoverListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object networkLabel) {
        switch (this.kind) {
            case 3:
                // A new default network: signaling reconnects at once, and a running stream
                // restarts its ICE once signaling is connected again (StreamSession.reconnect does
                // nothing when none runs).
                AppViewModel appViewModel = (AppViewModel) this.target;
                appViewModel.signalingClient.fastReconnectOnNetworkChange();
                BuildersKt.launch(ViewModelScopes.of(appViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HandoverRestart(appViewModel));
                return Unit.INSTANCE;
            default:
                Failures.noMatch();
                return null;
        }
    }
}
