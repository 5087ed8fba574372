package unnamed;

/** The rotation, in degrees, the encoder gets captured frames with (OrientationListener keeps it). */
public final class EncoderState {
    public volatile int value;
}
