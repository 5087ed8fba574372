package unnamed;

/** The microphone source: the camcorder's (no voice processing) or voice with echo and noise cancelling. */
public enum AudioMode {
    CAMCORDER,
    VOICE
}
