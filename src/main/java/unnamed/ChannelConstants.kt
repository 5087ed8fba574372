package unnamed

import kotlinx.coroutines.channels.Channel

object ChannelConstants {
    /** kotlinx.coroutines' BUFFERED: the channel takes the library's default buffer size. */
    @JvmField
    val defaultCapacity: Int = Channel.BUFFERED
}
