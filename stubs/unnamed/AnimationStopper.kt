package unnamed

/** Stands in for the UI toolkit's item animator (not served): stop() ends the running item animations. */
fun interface AnimationStopper {
    fun stop()
}
