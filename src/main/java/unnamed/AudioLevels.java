package unnamed;

/** StatusSnapshot (the audio levels) under the name their producers use. */
public final class AudioLevels extends StatusSnapshot {
    public AudioLevels(float peakDb, float rmsDb, float gainReductionDb) {
        super(peakDb, rmsDb, gainReductionDb);
    }
}
