package unnamed;

import kotlinx.coroutines.channels.ChannelResult;

/** kotlinx.coroutines' failed channel result under the name ClosedState extends. */
public class ChannelOutcome extends ChannelResult.Failed {
}
