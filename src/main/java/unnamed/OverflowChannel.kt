package unnamed

import kotlinx.coroutines.channels.BufferOverflow

/** A kotlinx.coroutines channel that, when full, drops as the policy says. */
class OverflowChannel(capacity: Int, policy: BufferOverflow) :
    CapacityChannel(capacity, policy)
