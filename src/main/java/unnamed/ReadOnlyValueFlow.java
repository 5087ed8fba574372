package unnamed;

import kotlinx.coroutines.flow.StateFlow;

/** ReadOnlyState under the name StreamSession uses. */
public class ReadOnlyValueFlow extends ReadOnlyState {
    public ReadOnlyValueFlow(StateFlow<Object> flow) {
        super(flow);
    }
}
