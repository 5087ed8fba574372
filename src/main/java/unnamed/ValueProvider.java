/*
 * An interface that extends ValueSource with getDefault, which returns a Sentinel.
 */
package unnamed;

public interface ValueProvider extends ValueSource {
    Sentinel getDefault();
}
