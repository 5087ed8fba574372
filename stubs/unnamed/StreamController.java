package unnamed;

/** Stands in for the camera preview view (not served): its rendering backend and the stream state it shows. */
public final class StreamController {
    public final Object backend;
    private StreamState state = StreamState.IDLE;

    public StreamController(Object backend) {
        this.backend = backend;
    }

    public StreamState getState() {
        return state;
    }

    public void setState(StreamState state) {
        this.state = state;
    }
}
