package unnamed;

/** Stand-in for the toolkit's observable state: a value that can be read. */
public interface ValueHolder {
    Object getValue();
}
