package unnamed;

import kotlin.jvm.functions.Function1;

// Stands in for the UI toolkit's pending placement: layer block j0, position k0, z-index l0.
public final class PendingPlacement {
    public final Function1 j0;
    public final long k0;
    public final float l0;

    public PendingPlacement(Function1 j0, long k0, float l0) {
        this.j0 = j0;
        this.k0 = k0;
        this.l0 = l0;
    }
}
