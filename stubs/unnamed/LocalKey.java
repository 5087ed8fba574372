package unnamed;

/** Stand-in for the toolkit's composition-local key: its value when nothing was provided. */
public final class LocalKey {
    public final Object defaultValue;

    public LocalKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
