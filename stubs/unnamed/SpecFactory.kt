package unnamed

/** Stands in for the UI toolkit's spring animation spec (animation, not served). */
class SpecFactory(val dampingRatio: Float, val stiffness: Float, val visibilityThreshold: Float) {
    companion object {
        /** A medium-stiffness spring (1500); damping ratio 1 is critical, no bounce. */
        fun create(dampingRatio: Int, visibilityThreshold: Float) =
            SpecFactory(dampingRatio.toFloat(), 1500f, visibilityThreshold)
    }
}
