package unnamed;

// Stands in for the UI toolkit's modifier node: kind set M, aggregate child kind set N, next node O,
// next delegate P, attached flag W.
public class we1 {
    public int M;
    public int N;
    public we1 O;
    public we1 P;
    public boolean W;
}
