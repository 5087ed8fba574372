package unnamed;

// Stands in for the UI toolkit's scroll observation: node id, last seen axis values and the axes.
public final class ScrollObservationScope {
    public final int K;
    public Float M;
    public Float N;
    public final ScrollAxisRange O;
    public final ScrollAxisRange P;

    public ScrollObservationScope(int K, ScrollAxisRange O, ScrollAxisRange P) {
        this.K = K;
        this.O = O;
        this.P = P;
    }
}
