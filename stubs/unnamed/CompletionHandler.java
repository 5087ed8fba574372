package unnamed;

/** Stands in for the camera library's image-closed listener (not served). */
public interface CompletionHandler {
    void complete(TrackedResource resource) throws Exception;
}
