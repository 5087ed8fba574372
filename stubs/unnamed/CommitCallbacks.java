package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in for the toolkit's commit callbacks: UPDATE runs a view host's update again. */
public final class CommitCallbacks {
    public static final Function1<Object, Object> UPDATE = host -> ((ViewHost) host).getUpdate().invoke();

    private CommitCallbacks() {
    }
}
