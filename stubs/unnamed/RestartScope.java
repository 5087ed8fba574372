package unnamed;

/** Stand-in for the toolkit's recompose scope: the block that replays its group with the composer and flags. */
public final class RestartScope {
    public BinaryFunction updateBlock;
}
