package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands in for the UI toolkit's observing host (UI state, not served): as observer it collects a
 * value stream into a callback; as subscriber it keeps sinks and tells them each change.
 */
class ObserveHost {
    val observer: ObserveHost get() = this
    val subscriber: ObserveHost get() = this
    private val sinks = CopyOnWriteArrayList<ObserveSink<Any?>>()

    suspend fun <T> observe(source: ObserveSource<T>, input: Input<T>) = input.collect { source(it) }

    @Suppress("UNCHECKED_CAST")
    fun <T> subscribe(sink: ObserveSink<T>) {
        sinks += sink as ObserveSink<Any?>
    }

    suspend fun change(value: Any?) = sinks.forEach { it.onChange(value) }
}
