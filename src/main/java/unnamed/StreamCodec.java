package unnamed;

import okio.BufferedSource;

/** One HTTP/1 exchange: the connection source its response body is read from. */
public final class StreamCodec {
    public final BufferedSource source;
    /** How many times a response body was marked complete (read to its end, or abandoned). */
    public int completedBodies;

    public StreamCodec(BufferedSource source) {
        this.source = source;
    }

    public void responseBodyComplete() {
        this.completedBodies++;
    }
}
