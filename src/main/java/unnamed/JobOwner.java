package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobSupport;

/** A kotlinx.coroutines job that completion nodes (AbstractJob) attach to. */
public class JobOwner extends JobSupport {
    public JobOwner() {
        super(true);
    }

    /** A child's failure cancels this job (not a plain cancellation); true when it was handled. */
    public final boolean cancelFrom(Throwable cause) {
        return childCancelled(cause);
    }

    public final DisposableHandle attach(AbstractJob node) {
        node.setJob(this);
        return invokeOnCompletion(node.isCancelable(), true, cause -> {
            node.invoke(cause);
            return Unit.INSTANCE;
        });
    }
}
