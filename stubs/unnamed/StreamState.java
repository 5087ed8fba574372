package unnamed;

/** Stands in for the camera preview's stream state (not served). */
public enum StreamState {
    IDLE,
    STREAMING
}
