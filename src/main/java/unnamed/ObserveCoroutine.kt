package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun <T> observeValue(
    host: ObserveHost,
    source: ObserveSource<T>,
    input: Input<T>
) {
    host.observer.observe(source, input)
}

internal suspend fun <T : Any?> observeScope(
    scope: CoroutineScope,
    host: ObserveHost,
    source: ObserveSource<T>
) {
    val gate = SignalBox()
    host.subscriber.subscribe(object : ObserveSink<T> {
        override suspend fun onChange(value: T) {
            // When signal() returns true, this change launches nothing. Otherwise one coroutine
            // runs source, repeating while drain() returns true.
            if (gate.signal()) {
                return
            }
            scope.launch {
                do {
                    source(value)
                } while (gate.drain())
            }
        }
    })
}
