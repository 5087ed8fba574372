package unnamed;

/** The helper RobolectricEnvironment holds when running under Robolectric; kind tells which one. */
public final class RoboSettings {
    public final int kind;

    public RoboSettings(int kind) {
        this.kind = kind;
    }
}
