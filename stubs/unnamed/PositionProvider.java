package unnamed;

/** Stand-in for the toolkit's selection position source: the handle's current packed offset. */
public interface PositionProvider {
    long currentPosition();
}
