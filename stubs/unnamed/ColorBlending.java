package unnamed;

/** Stand-in for the toolkit's colour compositing: source-over blending of ARGB colours. */
public final class ColorBlending {
    private ColorBlending() {
    }

    /**
     * ARGB sits in the low 32 bits here; toolkit sRGB colours keep it higher.
     */
    public static long compositeOver(long color, long background) {
        float fa = (color >>> 24 & 0xFF) / 255.0f;
        float ba = (background >>> 24 & 0xFF) / 255.0f;
        float a = fa + ba * (1.0f - fa);
        long result = (long) Math.round(a * 255.0f) << 24;
        for (int shift = 16; shift >= 0; shift -= 8) {
            float f = (color >>> shift & 0xFF) / 255.0f;
            float b = (background >>> shift & 0xFF) / 255.0f;
            float c = a == 0.0f ? 0.0f : (f * fa + b * ba * (1.0f - fa)) / a;
            result |= (long) Math.round(c * 255.0f) << shift;
        }
        return result;
    }
}
