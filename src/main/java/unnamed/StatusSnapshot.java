package unnamed;

/** Audio meter levels: peak and RMS in dBFS (-96 is silence) and the limiter's gain reduction in dB. */
public class StatusSnapshot {
    public final float peakDb;
    public final float rmsDb;
    public final float gainReductionDb;

    public StatusSnapshot(float peakDb, float rmsDb, float gainReductionDb) {
        this.peakDb = peakDb;
        this.rmsDb = rmsDb;
        this.gainReductionDb = gainReductionDb;
    }

    @Override
    public String toString() {
        return "AudioLevels(peakDb=" + this.peakDb + ", rmsDb=" + this.rmsDb + ", gainReductionDb=" + this.gainReductionDb + ")";
    }
}
