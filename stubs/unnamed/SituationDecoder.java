package unnamed;

/**
 * Stands in for the camera library's safely closing image reader (not served): counts the frames
 * out, and closes once a close was asked and none is out.
 */
public final class SituationDecoder {
    public final Object lock = new Object();
    public int openCount;
    public boolean closeRequested;
    public boolean closed;
    public CompletionHandler closeListener;

    public void close() {
        synchronized (lock) {
            closeRequested = true;
            if (openCount == 0) {
                closed = true;
            }
        }
    }
}
