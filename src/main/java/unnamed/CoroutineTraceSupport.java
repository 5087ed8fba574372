/*
 * Does its work once, in the static initializer when the class loads, with DEBUG_LEVEL fixed at 0.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class CoroutineTraceSupport {
    public static final int DEBUG_LEVEL;

    // Resolves the class names used for stack trace recovery, falling back to fixed names when the lookup fails
    static {
        DEBUG_LEVEL = 0;
        Throwable exception = new Exception();
        String simpleName = CoroutineFrameMarker.class.getSimpleName();
        // Frame 0 of a new exception is this initializer, so the marker element borrows its file
        // name and line number.
        StackTraceElement element = exception.getStackTrace()[0];
        // The marker's class is _COROUTINE. followed by CoroutineFrameMarker's simple name, and
        // its method name is _.
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
        Object canonicalName;
        try {
            canonicalName = BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable e1) {
            canonicalName = new ResultFailure(e1);
        }
        // A lookup that threw is stored as a ResultFailure; when exceptionOrNull reports its
        // exception, the fixed name is used instead.
        String continuationClassName = (String) (ResultChecks.exceptionOrNull(canonicalName) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : canonicalName);
        Object canonicalName1;
        try {
            canonicalName1 = CoroutineTraceSupport.class.getCanonicalName();
        } catch (Throwable e1) {
            canonicalName1 = new ResultFailure(e1);
        }
        String stackTraceRecoveryClassName = (String) (ResultChecks.exceptionOrNull(canonicalName1) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : canonicalName1);
    }
}
