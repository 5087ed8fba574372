package unnamed

/** Stands in for the UI toolkit's remeasure/prefetch handle (not served): release() lets it go. */
fun interface ReleaseHandle {
    fun release()
}
