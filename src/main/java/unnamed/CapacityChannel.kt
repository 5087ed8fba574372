package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/** A kotlinx.coroutines channel of the given capacity (and overflow policy), under the name ChannelFactory uses. */
open class CapacityChannel(capacity: Int, onBufferOverflow: BufferOverflow) :
    Channel<Any?> by Channel(capacity, onBufferOverflow) {

    constructor(capacity: Int) : this(capacity, BufferOverflow.SUSPEND)

    companion object {
        /** The library's channel factory, which ChannelFactory touches before a default-capacity channel. */
        @JvmField
        val SENTINEL: Any = Channel.Factory
    }
}
