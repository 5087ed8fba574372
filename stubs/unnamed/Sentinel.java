package unnamed;

/** Stand-in for the toolkit's marker objects (the composer's empty slot, a provider's default). */
public final class Sentinel {
    public final String name;

    public Sentinel(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
