/*
 * Cancelable job node tied to an owner. onException asks the owner to cancel with the throwable,
 * and completion delivers the owner itself, not the cause, to resultSink.
 */
package unnamed;

public final class DeferredJob extends AbstractJob implements JobHandle {
    public final ResultSink resultSink;

    public DeferredJob(ResultSink resultSink) {
        this.resultSink = resultSink;
    }

    @Override
    public final boolean onException(Throwable th) {
        return getOwner().cancelFrom(th);
    }

    @Override
    public final void notifyCompletion(Throwable th) {
        this.resultSink.deliver(getOwner());
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }
}
