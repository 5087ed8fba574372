package unnamed

/** Stands in for the UI toolkit's mutable int state (not served). */
class IntState(private var current: Int) {
    fun value(): Int = current

    fun set(value: Int) {
        current = value
    }
}
