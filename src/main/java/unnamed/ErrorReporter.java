package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A kotlinx.coroutines MutableStateFlow under the names these files use (MutableValueFlow is the
 * same class); every call hands on to the real flow.
 */
public class ErrorReporter implements MutableStateFlow<Object> {
    public final MutableStateFlow<Object> flow;

    public ErrorReporter(Object initial) {
        this.flow = StateFlowKt.MutableStateFlow(initial);
    }

    @Override
    public final Object getValue() {
        return this.flow.getValue();
    }

    @Override
    public final void setValue(Object value) {
        this.flow.setValue(value);
    }

    @Override
    public final boolean compareAndSet(Object expect, Object update) {
        return this.flow.compareAndSet(expect, update);
    }

    /** The compiled form of {@code value = x}: a null expect sets unconditionally. */
    public final boolean updateState(Object expect, Object value) {
        if (expect == null) {
            this.flow.setValue(value);
            return true;
        }
        return this.flow.compareAndSet(expect, value);
    }

    public final boolean update(Object expect, Object value) {
        return this.updateState(expect, value);
    }

    public final boolean replace(Object expect, Object value) {
        return this.updateState(expect, value);
    }

    public final void reset(Object value) {
        this.flow.setValue(value);
    }

    @Override
    public final List<Object> getReplayCache() {
        return this.flow.getReplayCache();
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        return this.flow.collect(collector, continuation);
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        return this.flow.emit(value, continuation);
    }

    @Override
    public final boolean tryEmit(Object value) {
        return this.flow.tryEmit(value);
    }

    @Override
    public final StateFlow<Integer> getSubscriptionCount() {
        return this.flow.getSubscriptionCount();
    }

    @Override
    public final void resetReplayCache() {
        this.flow.resetReplayCache();
    }
}
