/*
 * Computes where a damped spring is, and how fast it moves, a given time after starting from a
 * position and velocity, relative to finalPosition. The first call derives constants from
 * dampingRatio and naturalFrequency and caches them. Each call then uses the overdamped,
 * critically damped or underdamped formula and packs position and velocity into one long.
 */
package unnamed;

public final class DampedSpring {
    public float finalPosition;
    public double naturalFrequency;
    public boolean initialized;
    public double rootA;
    public double rootB;
    public double dampedFrequency;
    public float dampingRatio;

    public final long samplePosition(float initialPosition, float initialVelocity, long timeMillis) {
        // Constants are computed once, so changing dampingRatio or naturalFrequency afterwards has
        // no effect while initialized stays true.
        if (!this.initialized) {
            // Float.MAX_VALUE marks an unset target, so sampling before finalPosition is assigned
            // reports an illegal state and returns 0.
            if (this.finalPosition == Float.MAX_VALUE) {
                ValidationUtils.illegalState("Error: Final position of the spring must be set before the animation starts");
                return 0L;
            } else {
                float f2 = this.dampingRatio;
                double d2 = (double) f2 * f2;
                // Overdamped case: two real roots −ζω ± ω√(ζ²−1); with ζ 2 and ω 1 they are about
                // −0.268 and −3.732.
                if (f2 > 1.0f) {
                    double d3 = this.naturalFrequency;
                    this.rootA = (Math.sqrt(d2 - 1.0d) * d3) + ((-f2) * d3);
                    this.rootB = ((-f2) * d3) - (Math.sqrt(d2 - 1.0d) * d3);
                } else if (f2 >= 0.0f && f2 < 1.0f) {
                    double d4 = this.naturalFrequency;
                    this.dampedFrequency = Math.sqrt(1.0d - d2) * d4;
                }
                this.initialized = true;
            }
        }
        float f3 = initialPosition - this.finalPosition;
        // Converts milliseconds to seconds, e.g. 250 becomes 0.25.
        double d5 = timeMillis / 1000.0d;
        double d6 = 0.0d;
        double velocity;
        float f4 = this.dampingRatio;
        if (f4 > 1.0f) {
            double d7 = this.rootB;
            double AccessibilityDelegate = (d7 * f3) - initialVelocity;
            double d9 = d7 - this.rootA;
            // Splits the displacement into a rootA term d10 and a rootB term d11 = displacement −
            // d10, chosen so that position and velocity at time 0 equal the inputs.
            double d10 = AccessibilityDelegate / d9;
            double d11 = f3 - d10;
            d6 = (Math.exp(this.rootA * d5) * d10) + (Math.exp(d7 * d5) * d11);
            double d12 = this.rootA;
            double exp = Math.exp(d12 * d5) * (d10 * d12);
            double d13 = this.rootB;
            velocity = (Math.exp(d13 * d5) * (d11 * d13)) + exp;
        } else if (f4 == 1.0f) {
            double d14 = this.naturalFrequency;
            double d15 = (d14 * f3) + initialVelocity;
            double d16 = (d15 * d5) + f3;
            // Critically damped: (x0 + (ωx0 + v0)t)·e^(−ωt); the velocity below is its derivative.
            d6 = Math.exp((-d14) * d5) * d16;
            double exp2 = Math.exp((-this.naturalFrequency) * d5) * d16;
            double d17 = -this.naturalFrequency;
            velocity = (Math.exp(d17 * d5) * d15) + (exp2 * d17);
        } else {
            double d18 = 1.0d / this.dampedFrequency;
            double d19 = this.naturalFrequency;
            float f5 = this.dampingRatio;
            // Sine amplitude (ζωx0 + v0)/ωd; position is e^(−ζωt)(x0·cos ωd·t + amplitude·sin
            // ωd·t).
            double d20 = ((f5 * d19 * f3) + initialVelocity) * d18;
            double exp3 = Math.exp(((-f5) * d19) * d5);
            double d21 = this.dampedFrequency;
            double sin = Math.sin(d21 * d5) * d20;
            double d22 = this.dampedFrequency;
            double cos = Math.cos(d22 * d5) * f3;
            double d23 = this.dampedFrequency;
            double sin2 = Math.sin(d23 * d5) * ((-d23) * f3);
            double d24 = this.dampedFrequency;
            d6 = exp3 * (cos + sin);
            double d25 = this.naturalFrequency;
            double cos2 = Math.cos(d24 * d5) * (d20 * d24);
            double d26 = this.dampingRatio;
            velocity = (Math.exp((-d26) * d25 * d5) * (sin2 + cos2)) + ((-d25) * d6 * d26);
        }
        long floatToRawIntBits = Float.floatToRawIntBits((float) (d6 + this.finalPosition));
        // Position in the high 32 bits, velocity in the low 32 bits, both as raw float bits
        return (Float.floatToRawIntBits((float) velocity) & 0xffffffffL) | (floatToRawIntBits << 32);
    }
}
