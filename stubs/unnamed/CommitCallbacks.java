package unnamed;

/** Stand-in for the toolkit's commit callbacks: UPDATE runs a view host's update again. */
public final class CommitCallbacks {
    public static final ReadObserver UPDATE = host -> ((ViewHost) host).getUpdate().invoke();

    private CommitCallbacks() {
    }
}
