package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** A flow collector whose emit takes the caller's continuation as a ResumeHandle. */
public interface ValueCollector extends FlowCollector<Object> {
    Object emit(Object value, ResumeHandle resumeHandle);

    @Override
    default Object emit(Object value, Continuation<? super Unit> continuation) {
        return emit(value, new ResumeHandle(continuation));
    }
}
