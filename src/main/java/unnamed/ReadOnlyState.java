package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/** A read-only view of a state flow (Kotlin's asStateFlow()); ReadOnlyValueFlow is the same. */
public class ReadOnlyState implements StateFlow<Object> {
    public final StateFlow<Object> flow;

    public ReadOnlyState(StateFlow<Object> flow) {
        this.flow = flow;
    }

    @Override
    public final Object getValue() {
        return this.flow.getValue();
    }

    @Override
    public final List<Object> getReplayCache() {
        return this.flow.getReplayCache();
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        return this.flow.collect(collector, continuation);
    }
}
