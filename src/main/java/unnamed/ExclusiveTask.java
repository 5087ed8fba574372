package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine body of AppViewModel.runExclusive (kind 15): runs the suspending action. */
public final class ExclusiveTask implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    public final AppViewModel viewModel;
    public final Function1<Object, Object> action;
    public final int kind;

    public ExclusiveTask(AppViewModel viewModel, Function1<Object, Object> action, Continuation continuation, int kind) {
        this.viewModel = viewModel;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The action is a suspending function of no arguments: it runs in this coroutine and
        // resumes it when done.
        return this.action.invoke(continuation);
    }
}
