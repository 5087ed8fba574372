package unnamed;

/** Stand-in for the toolkit icon set's videocam icon, built once by its first user. */
public final class VideocamIcon {
    public static VectorIcon cached;

    private VideocamIcon() {
    }
}
