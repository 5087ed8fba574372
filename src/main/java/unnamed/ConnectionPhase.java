package unnamed;

/** The streaming session's phase, from idle through preview and connecting to live. */
public enum ConnectionPhase {
    IDLE,
    PREVIEW_ONLY,
    CONNECTING,
    LIVE,
    RECONNECTING,
    FAILED
}
