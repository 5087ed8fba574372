package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Completion handler with a kind switch; kind 1 forgets AppViewModel's finished exclusive job. */
public final class JobCompletionHandler implements Function1<Throwable, Unit> {
    public final Object target;
    public final int kind;
    public final Object job;

    public JobCompletionHandler(Object target, int kind, Object job) {
        this.target = target;
        this.kind = kind;
        this.job = job;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        if (this.kind == 1) {
            AppViewModel appViewModel = (AppViewModel) this.target;
            // A newer action may already have replaced the job; only this one is cleared.
            if (appViewModel.exclusiveJob == this.job) {
                appViewModel.exclusiveJob = null;
            }
        }
        return Unit.INSTANCE;
    }
}
