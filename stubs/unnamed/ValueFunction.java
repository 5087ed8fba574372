package unnamed;

/** Stands in for the camera library's synchronous chain step (not served). */
public interface ValueFunction {
    Object transform(Object input);
}
