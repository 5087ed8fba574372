package unnamed

import okio.Buffer
import okio.Source
import okio.Timeout

/**
 * okio's Source over the connection source of an HTTP/1 exchange ([StreamCodec]): the base of the
 * response-body sources. Subclasses read through [read] (byte count first) and call [markComplete]
 * once the body has been read to its end or abandoned.
 */
abstract class BaseSource(@JvmField val codec: StreamCodec) : Source {
    @JvmField
    var closed = false

    open fun read(byteCount: Long, sink: Buffer): Long = codec.source.read(sink, byteCount)

    override fun read(sink: Buffer, byteCount: Long): Long = read(byteCount, sink)

    override fun timeout(): Timeout = codec.source.timeout()

    fun markComplete() {
        codec.responseBodyComplete()
    }
}
