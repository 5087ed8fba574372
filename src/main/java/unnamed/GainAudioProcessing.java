/*
 * Audio hook for WebRTC's external processing factory that changes gain on each buffer in place
 * and publishes peak and level figures. It shares an AudioProcessingState with other code: mute,
 * pause and channel count are read from it, the last-processed time and levels are written to it,
 * and initialize and reset set its GainProcessor's gain back to 1.
 */
package unnamed;

import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.webrtc.ExternalAudioProcessingFactory;

public final class GainAudioProcessing implements ExternalAudioProcessingFactory.AudioProcessing {
   public final AudioProcessingState state;

   public GainAudioProcessing(AudioProcessingState state) {
      this.state = state;
   }

   @Override
   public final void initialize(int sampleRateHz, int numChannels) {
      // At least one channel, so the sample counts in process never drop to zero through this
      // factor.
      this.state.channels.set(Math.max(1, numChannels));
      this.state.processor.currentGain = 1.0F;
   }

   @Override
   public final void process(int numBands, int numFrames, ByteBuffer buffer) {
      this.state.lastProcessedAt.set(SystemClock.elapsedRealtime());
      boolean silenced;
      if (!this.state.muted.get() && !this.state.paused.get()) {
         silenced = false;
      } else {
         silenced = true;
      }

      GainProcessor processor = this.state.processor;
      int channels = Math.max(1, this.state.channels.get());
      int samples = Math.max(1, numBands) * numFrames * channels;
      int capacity = buffer.capacity();
      float peak = 0.0F;
      AudioLevels levels;
      // Two bytes per sample means 16-bit PCM, and then the whole capacity is processed. Example:
      // 1 band, 480 frames and 1 channel give 480 samples; capacity 960 takes this path, capacity
      // 1920 the float path.
      if (numFrames > 0 && (capacity == samples * 2 || capacity == channels * numFrames * 2)) {
         // 16-bit PCM buffer
         int shortCount = capacity / 2;
         if (shortCount <= 0) {
            levels = new AudioLevels(-96.0F, -96.0F, 0.0F);
         } else {
            // Duplicates share bytes but keep their own position and order, so the caller's buffer
            // position and byte order stay unchanged.
            ByteBuffer input = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            ((Buffer)input).position(0);
            short[] pcm = new short[shortCount];
            input.asShortBuffer().get(pcm);
            levels = processor.processPcm16(pcm, shortCount, silenced);
            ByteBuffer output = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            ((Buffer)output).position(0);
            output.asShortBuffer().put(pcm);
         }
      } else {
         // Float buffer in native byte order
         if (numFrames <= 0 || samples * 4 > capacity) {
            samples = capacity / 4;
         }

         if (samples <= 0) {
            levels = new AudioLevels(-96.0F, -96.0F, 0.0F);
         } else {
            ByteBuffer floatBytes = buffer.duplicate().order(ByteOrder.nativeOrder());
            ((Buffer)floatBytes).position(0);
            FloatBuffer floats = floatBytes.asFloatBuffer();
            float minGain = 1.0F;
            if (silenced) {
               for(int index = 0; index < samples; ++index) {
                  floats.put(index, 0.0F);
               }

               processor.currentGain = 1.0F;
               levels = new AudioLevels(-96.0F, -96.0F, 0.0F);
            } else {
               // Decibels to a linear factor: gainDb 6 gives about 1.995, and 0 gives 1.
               float targetGain = (float)Math.pow(10.0, processor.gainDb / 20.0);
               double sumSquares = 0.0;

               for(int index = 0; index < samples; ++index) {
                  // Samples go to the processor divided by 32768 and come back multiplied by
                  // 32767, then are clamped to ±29204 before being stored.
                  float sample = processor.processSample(floats.get(index) / 32768.0F, targetGain);
                  minGain = Math.min(minGain, processor.currentGain);
                  sample = GeometryUtils.clamp(sample * 32767.0F, -29204.0F, 29204.0F);
                  floats.put(index, sample);
                  float level = Math.abs(sample) / 32768.0F;
                  peak = Math.max(peak, level);
                  sumSquares += (double)(level * level);
               }

               levels = GainProcessor.buildLevels(peak, sumSquares, samples, minGain);
            }
         }
      }

      this.state.publishLevels(levels, false);
   }

   @Override
   public final void reset(int newRate) {
      this.state.processor.currentGain = 1.0F;
   }
}
