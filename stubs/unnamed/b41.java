package unnamed;

// Stands in for the UI toolkit's layout node: its modifier node chain and its owner view.
public final class b41 {
    public o00 g0;
    public q7 owner;
}
