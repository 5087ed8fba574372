package unnamed;

/** A camera could not be brought up. */
public final class CameraInitFailure extends Exception {
    public CameraInitFailure(Throwable cause) {
        super(cause);
    }
}
