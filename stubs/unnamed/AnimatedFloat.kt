package unnamed

import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.yield

/**
 * Stands in for the UI toolkit's animatable float (animation, not served): animateTo runs the
 * project's DampedSpring a 16 ms frame at a time until position and speed are within the spec's
 * visibility threshold of rest, then lands on the target.
 */
class AnimatedFloat(var value: Float) {
    var velocity = 0f

    suspend fun animateTo(target: Float, spec: SpecFactory) {
        val spring = DampedSpring()
        spring.finalPosition = target
        spring.dampingRatio = spec.dampingRatio
        spring.naturalFrequency = sqrt(spec.stiffness.toDouble())
        val startValue = value
        val startVelocity = velocity
        var time = 0L
        do {
            yield()
            time += 16
            val sample = spring.samplePosition(startValue, startVelocity, time)
            value = Float.fromBits((sample ushr 32).toInt())
            velocity = Float.fromBits(sample.toInt())
        } while (abs(value - target) >= spec.visibilityThreshold || abs(velocity) >= spec.visibilityThreshold)
        value = target
        velocity = 0f
    }
}
