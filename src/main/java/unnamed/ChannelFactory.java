/*
 * Picks a channel from a capacity code and an overflow policy. With SUSPEND the result is a
 * CapacityChannel sized for the code; any other policy gives an OverflowChannel.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

public abstract class ChannelFactory {
    /**
     * Example: capacity 5 with DROP_LATEST returns OverflowChannel(5, DROP_LATEST), while a mask
     * of 3 forces capacity 0 and SUSPEND, giving CapacityChannel(0).
     */
    public static CapacityChannel createChannel(int capacity, int defaultsMask, BufferOverflow onBufferOverflow) {
        // Bits of the mask select the default capacity and the default overflow policy
        if ((defaultsMask & 1) != 0) capacity = 0;
        if ((defaultsMask & 2) != 0) onBufferOverflow = BufferOverflow.SUSPEND;
        switch (capacity) {
            case -2:
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    Object sentinel = CapacityChannel.SENTINEL;
                    // With SUSPEND, code -2 takes its size from ChannelConstants.defaultCapacity.
                    return new CapacityChannel(ChannelConstants.defaultCapacity);
                }
                return new OverflowChannel(1, onBufferOverflow);
            case -1:
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    // Code -1 is the conflated case named in the message below; only SUSPEND is
                    // accepted, and it becomes a one-slot DROP_OLDEST channel.
                    return new OverflowChannel(1, BufferOverflow.DROP_OLDEST);
                }
                ValidationUtils.fail("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                break;
            case 0:
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    return new CapacityChannel(0);
                }
                // Zero capacity with a policy other than SUSPEND becomes a one-slot
                // OverflowChannel.
                return new OverflowChannel(1, onBufferOverflow);
            default:
                if (capacity == Integer.MAX_VALUE) {
                    return new CapacityChannel(Integer.MAX_VALUE);
                }
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    return new CapacityChannel(capacity);
                }
                return new OverflowChannel(capacity, onBufferOverflow);
        }
        return null;
    }
}
