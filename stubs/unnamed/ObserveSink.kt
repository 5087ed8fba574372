package unnamed

/** Stands in for the UI toolkit's change listener (UI state, not served): told each changed value. */
interface ObserveSink<T> {
    suspend fun onChange(value: T)
}
