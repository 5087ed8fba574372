package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/** Kotlin's BaseContinuationImpl (the base of compiled suspend code) under the name CoroutineTraceSupport reads. */
public abstract class BaseContinuation extends BaseContinuationImpl {
    protected BaseContinuation(Continuation<Object> completion) {
        super(completion);
    }
}
