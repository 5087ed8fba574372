package unnamed;

import kotlinx.coroutines.JobNode;

/**
 * kotlinx.coroutines' job completion node under the name DeferredJob extends: attached to its owner
 * job (JobOwner.attach), told when the owner cancels (if cancelable) or completes.
 */
public abstract class AbstractJob extends JobNode {
    public final JobOwner getOwner() {
        return (JobOwner) getJob();
    }

    public abstract boolean isCancelable();

    public abstract void notifyCompletion(Throwable cause);

    @Override
    public final boolean getOnCancelling() {
        return isCancelable();
    }

    @Override
    public final void invoke(Throwable cause) {
        notifyCompletion(cause);
    }
}
