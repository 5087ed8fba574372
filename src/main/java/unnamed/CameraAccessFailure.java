package unnamed;

/** A camera's characteristics could not be read. */
public final class CameraAccessFailure extends Exception {
    public CameraAccessFailure(Throwable cause) {
        super(cause);
    }
}
