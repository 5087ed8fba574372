package unnamed;

/** StateFlows under the name StreamSession uses. */
public final class ValueFlows extends StateFlows {
}
