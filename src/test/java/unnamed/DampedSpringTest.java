/*
 * Checks DampedSpring.samplePosition, which takes a start position, start velocity and elapsed
 * milliseconds and returns position and velocity packed into one long as two float bit patterns.
 * It matches the critically damped closed form at one point, checks numerically that over-,
 * critically and under-damped springs satisfy the spring equation and settle at the final
 * position, and checks that a final position left at Float.MAX_VALUE is refused.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class DampedSpringTest {
    private static DampedSpring spring(float dampingRatio, double naturalFrequency, float finalPosition) {
        DampedSpring spring = new DampedSpring();
        spring.dampingRatio = dampingRatio;
        spring.naturalFrequency = naturalFrequency;
        spring.finalPosition = finalPosition;
        return spring;
    }

    /**
     * Position occupies the high 32 bits of a sample, velocity the low 32.
     */
    private static float position(long sample) {
        return Float.intBitsToFloat((int) (sample >>> 32));
    }

    private static float velocity(long sample) {
        return Float.intBitsToFloat((int) sample);
    }

    @Test
    public void solvesOverCriticalAndUnderDampedSprings() {
        // Critical damping with ω = 1, x0 = 1, v0 = 0 at 1000 ms, one second: x = (1 + t)e^(−t) =
        // 2/e and v = −t·e^(−t) = −1/e.
        long critical = spring(1f, 1.0, 0f).samplePosition(1f, 0f, 1000L);
        assertEquals(2 / Math.E, position(critical), 1e-5);
        assertEquals(-1 / Math.E, velocity(critical), 1e-5);

        // Each kind starts from its start state and follows x'' + 2ζωx' + ω²(x − final) = 0.
        for (float zeta : new float[] {2f, 1f, 0.3f}) {
            double omega = 10.0;
            DampedSpring spring = spring(zeta, omega, 5f);
            long start = spring.samplePosition(2f, 3f, 0L);
            assertEquals(2f, position(start), 1e-5);
            assertEquals(3f, velocity(start), 1e-5);
            for (long t : new long[] {50L, 120L, 300L}) {
                // Samples 1 ms either side give central differences over 0.002 s, estimating
                // velocity from positions and acceleration from velocities.
                long before = spring.samplePosition(2f, 3f, t - 1);
                long at = spring.samplePosition(2f, 3f, t);
                long after = spring.samplePosition(2f, 3f, t + 1);
                assertEquals(velocity(at), (position(after) - position(before)) / 0.002, 0.02);
                double acceleration = (velocity(after) - velocity(before)) / 0.002;
                // The residual of the spring equation must stay within 0.5 of zero, leaving room
                // for finite-difference error at ω = 10.
                assertEquals(0.0, acceleration + 2 * zeta * omega * velocity(at) + omega * omega * (position(at) - 5f), 0.5);
            }
            // After ten seconds each spring is within 0.001 of the final position 5.
            assertEquals(5f, position(spring.samplePosition(2f, 3f, 10_000L)), 1e-3);
        }

        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> spring(1f, 1.0, Float.MAX_VALUE).samplePosition(0f, 0f, 0L));
        assertEquals("Error: Final position of the spring must be set before the animation starts", e.getMessage());
    }
}
