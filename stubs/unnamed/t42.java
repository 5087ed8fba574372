package unnamed;

// Stands in for the UI toolkit's scroll observation: node id, last seen axis values and the axes.
public final class t42 {
    public final int K;
    public Float M;
    public Float N;
    public final p42 O;
    public final p42 P;

    public t42(int K, p42 O, p42 P) {
        this.K = K;
        this.O = O;
        this.P = P;
    }
}
