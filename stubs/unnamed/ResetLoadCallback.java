package unnamed;

// Stands in for the UI toolkit's two-step callback: a resets, b loads.
public abstract class ResetLoadCallback {
    public abstract void a();

    public abstract void b();
}
