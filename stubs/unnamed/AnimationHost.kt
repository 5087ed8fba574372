package unnamed

/**
 * Stands in for the UI toolkit's animated list state (animation, not served): the index and offset
 * it shows, what stops its running item animations, the handle it releases on a jump, and the
 * progress it animates.
 */
class AnimationHost(val stopper: AnimationStopper, val handle: ReleaseHandle?) {
    val indexHolder = IndexHolder()
    val progress = AnimatedFloat(0f)
}
