package unnamed;

import java.lang.ref.WeakReference;

/**
 * Behaviour depends on kind: 0 schedules work on a weakly held target, any other value releases a
 * SituationDecoder user.
 */
public final class ClosingCallback implements CompletionHandler {
    public final int kind;
    public final Object payload;

    public ClosingCallback(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public void complete(TrackedResource resource) throws Exception {
        switch (this.kind) {
            case 0: {
                CallbackTarget target = (CallbackTarget) ((WeakReference) ((WeakOwnerRef) this.payload).ownerRef).get();
                // The owner may already be collected; then nothing is scheduled.
                if (target != null) {
                    target.executor.execute(new IndexedTask(target, 26));
                }
                return;
            }
            default: {
                SituationDecoder gantryCell = (SituationDecoder) this.payload;
                CompletionHandler completionHandler2;
                synchronized (gantryCell.lock) {
                    int remaining = --gantryCell.openCount;
                    // Close once a pending close was requested and the last user is gone
                    if (gantryCell.closeRequested && remaining == 0) {
                        gantryCell.close();
                    }
                    // The listener is read under the lock but called after leaving it, so it never
                    // runs while the lock is held.
                    completionHandler2 = (CompletionHandler) gantryCell.closeListener;
                }
                if (completionHandler2 != null) {
                    completionHandler2.complete(resource);
                }
                return;
            }
        }
    }
}
