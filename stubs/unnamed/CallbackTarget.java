package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Stands in for the camera library's non-blocking analyzer (not served): keeps the newest frame
 * while one is out, and on its executor hands the kept frame to its analyzer.
 */
public final class CallbackTarget {
    public final Executor executor;
    public final Consumer<TrackedResource> analyzer;
    public TrackedResource cached;

    public CallbackTarget(Executor executor, Consumer<TrackedResource> analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void analyzeCached() {
        TrackedResource resource;
        synchronized (this) {
            resource = cached;
            cached = null;
        }
        if (resource != null) {
            analyzer.accept(resource);
        }
    }
}
