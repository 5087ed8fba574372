/*
 * Completion callback whose kind chooses the action. Kind 0 posts an IndexedTask to the executor
 * of a weakly referenced CallbackTarget. Any other kind drops one user of a SituationDecoder and
 * forwards the completion to its closeListener.
 */
package unnamed;

public final class ClosingCallback implements CompletionHandler {
    public final int kind;
    public final Object payload;

    public ClosingCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void complete(TrackedResource resource) throws Exception {
        switch (this.kind) {
            case 0: {
                // If the owner has already been collected, get returns null and nothing is posted.
                CallbackTarget target = ((WeakOwnerRef) this.payload).ownerRef.get();
                if (target != null) {
                    target.executor.execute(new IndexedTask(target, 26));
                }
                return;
            }
            default: {
                SituationDecoder decoder = (SituationDecoder) this.payload;
                CompletionHandler closeListener;
                synchronized (decoder.lock) {
                    int remaining = --decoder.openCount;
                    // Close once a pending close was requested and the last user is gone
                    if (decoder.closeRequested && remaining == 0) {
                        decoder.close();
                    }
                    // The listener is read under the lock but called after the lock is released,
                    // so its code runs without holding decoder.lock.
                    closeListener = decoder.closeListener;
                }
                if (closeListener != null) {
                    closeListener.complete(resource);
                }
                return;
            }
        }
    }
}
