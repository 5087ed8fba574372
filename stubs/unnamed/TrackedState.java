package unnamed;

/** Stands in for the UI toolkit's state object type (snapshot state system, not served). */
public interface TrackedState {
}
