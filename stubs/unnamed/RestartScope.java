package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for the toolkit's recompose scope: the block that replays its group with the composer and flags. */
public final class RestartScope {
    public Function2<Object, Object, Object> updateBlock;
}
