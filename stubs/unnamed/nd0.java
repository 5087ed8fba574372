package unnamed;

// Stands in for the UI toolkit's two-step callback: a resets, b loads.
public abstract class nd0 {
    public abstract void a();

    public abstract void b();
}
