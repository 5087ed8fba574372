package unnamed;

// Stands in for the UI toolkit's delegating modifier node: Y is its first delegate.
public class m70 extends we1 {
    public we1 Y;
}
