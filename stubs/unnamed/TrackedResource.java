package unnamed;

/** Stands in for the camera library's image proxy (not served): a frame that is handed out and closed. */
public interface TrackedResource {
}
