package unnamed

/** Stands in for the UI toolkit's scroll position (not served): first index, its offset, and the key last seen. */
class IndexHolder {
    val first = IntState(0)
    val second = IntState(0)
    var pending: Any? = null

    fun set(index: Int, offset: Int) {
        first.set(index)
        second.set(offset)
    }
}
