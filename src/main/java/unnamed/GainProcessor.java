package unnamed;

import java.util.Arrays;

/**
 * The microphone's gain stage: gainDb (0 to 24 dB) is the wanted gain; currentGain glides toward it
 * and is cut at once where a sample would pass the ceiling of 29204 (about -1 dBFS), so loud sounds
 * do not clip.
 */
public final class GainProcessor {
    public static final float CEILING = 29204.0F / 32767.0F;
    public volatile float gainDb;
    public float currentGain = 1.0F;

    /** One sample (full scale 1.0) through the stage; the gain moves a five-hundredth of the way per sample, about 10 ms at 48 kHz. */
    public final float processSample(float sample, float targetGain) {
        this.currentGain += (targetGain - this.currentGain) * 0.002F;
        float out = sample * this.currentGain;
        if (Math.abs(out) > CEILING) {
            this.currentGain = CEILING / Math.abs(sample);
            out = Math.copySign(CEILING, out);
        }
        return out;
    }

    /** 16-bit samples in place, as the float path of GainAudioProcessing does them; silenced blocks become zeros. */
    public final AudioLevels processPcm16(short[] pcm, int count, boolean silenced) {
        if (silenced) {
            Arrays.fill(pcm, 0, count, (short) 0);
            this.currentGain = 1.0F;
            return new AudioLevels(-96.0F, -96.0F, 0.0F);
        }
        float targetGain = (float) Math.pow(10.0, this.gainDb / 20.0);
        float peak = 0.0F;
        float minGain = 1.0F;
        double sumSquares = 0.0;
        for (int index = 0; index < count; ++index) {
            float sample = this.processSample(pcm[index] / 32768.0F, targetGain);
            minGain = Math.min(minGain, this.currentGain);
            sample = GeometryUtils.clamp(sample * 32767.0F, -29204.0F, 29204.0F);
            pcm[index] = (short) Math.round(sample);
            float level = Math.abs(sample) / 32768.0F;
            peak = Math.max(peak, level);
            sumSquares += (double) (level * level);
        }
        return buildLevels(peak, sumSquares, count, minGain);
    }

    /** Peak and RMS in dBFS (floor -96), and how far the gain was pulled below unity, in dB. */
    public static AudioLevels buildLevels(float peak, double sumSquares, int samples, float minGain) {
        float rms = (float) Math.sqrt(sumSquares / Math.max(1, samples));
        return new AudioLevels(toDb(peak), toDb(rms), minGain < 1.0F ? (float) (-20.0 * Math.log10(minGain)) : 0.0F);
    }

    private static float toDb(float level) {
        return level > 0.0F ? Math.max(-96.0F, (float) (20.0 * Math.log10(level))) : -96.0F;
    }
}
