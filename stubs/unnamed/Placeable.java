package unnamed;

import kotlin.jvm.functions.Function1;

// Stands in for the UI toolkit's placeable: parent X, offset O, and where d0 last placed it.
public final class Placeable {
    public LayoutCoordinates X;
    public long O;
    public long position;
    public float zIndex;
    public Function1 layerBlock;

    public void d0(long position, float zIndex, Function1 layerBlock) {
        this.position = position;
        this.zIndex = zIndex;
        this.layerBlock = layerBlock;
    }
}
