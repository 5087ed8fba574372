package unnamed;

/** Stands in for the camera library's asynchronous chain step (not served): input to a future result. */
public interface AsyncStep {
    FutureResult apply(Object input);
}
