package unnamed;

/** Handles a pair of values. */
public interface BiHandler {
    void handle(Object first, Object second);
}
