package unnamed;

/** Names the artificial "_COROUTINE" stack frame that CoroutineTraceSupport builds; only its simple name is read. */
public final class CoroutineFrameMarker {
    private CoroutineFrameMarker() {
    }
}
