package unnamed;

/** Stands in for the camera preview's rendering backend (not served): startStream completes on the first frame. */
public interface StreamBackend {
    FutureResult startStream();
}
