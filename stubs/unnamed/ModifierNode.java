package unnamed;

// Stands in for the UI toolkit's modifier node: kind set M, aggregate child kind set N, next node O,
// next delegate P, attached flag W.
public class ModifierNode {
    public int M;
    public int N;
    public ModifierNode O;
    public ModifierNode P;
    public boolean W;
}
