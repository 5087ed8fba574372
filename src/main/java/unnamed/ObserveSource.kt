package unnamed

import kotlinx.coroutines.flow.Flow

/** The callback a value is handed to (Kotlin's suspend function type). */
typealias ObserveSource<T> = suspend (T) -> Unit

/** The stream of values observed (a kotlinx.coroutines Flow). */
typealias Input<T> = Flow<T>
