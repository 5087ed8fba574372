package unnamed;

/** kotlinx.coroutines' BufferOverflow under the name ChannelFactory uses; OverflowChannel maps it by name. */
public enum OverflowPolicy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
