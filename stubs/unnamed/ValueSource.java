package unnamed;

/** Stand-in for a library type these files only name; nothing is called on it. */
public interface ValueSource {
}
