package unnamed

import kotlinx.coroutines.channels.BufferOverflow

/** A kotlinx.coroutines channel that, when full, drops as the policy says. */
class OverflowChannel(capacity: Int, policy: OverflowPolicy) :
    CapacityChannel(capacity, BufferOverflow.valueOf(policy.name))
