/*
 * Checks that ChunkedSource reads a StreamCodec's body in pieces no larger than each request,
 * returns -1 once drained, tells the codec the body is complete exactly once whether it is read
 * fully or closed early, and rejects reads after close with an IllegalStateException saying
 * closed.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Random;

import okio.Buffer;
import okio.Okio;
import org.junit.Test;

public class ChunkedSourceTest {
    @Test
    public void readsInChunksToTheEndAndCompletesOnce() throws Exception {
        byte[] body = new byte[20000];
        new Random(1).nextBytes(body);
        StreamCodec codec = new StreamCodec(new Buffer().write(body));
        ChunkedSource source = new ChunkedSource(codec);
        Buffer sink = new Buffer();

        // Each read returns no more than requested: 8192, then 1, then the remaining 20000 − 8193
        // = 11807 although 100000 were asked.
        assertEquals(8192L, source.read(8192L, sink));
        assertEquals(1L, source.read(1L, sink));
        assertEquals(20000L - 8193L, source.read(100000L, sink));
        // Draining the data alone has not completed the body.
        assertEquals(0, codec.completedBodies);
        assertEquals(-1L, source.read(8192L, sink));
        assertEquals(-1L, source.read(8192L, sink));
        source.close();
        assertEquals(1, codec.completedBodies);
        assertArrayEquals(body, sink.readByteArray());
        assertEquals("closed", assertThrows(IllegalStateException.class, () -> source.read(1L, sink)).getMessage());

        // Read through okio as a Source, to the end.
        StreamCodec whole = new StreamCodec(new Buffer().write(body));
        assertArrayEquals(body, Okio.buffer(new ChunkedSource(whole)).readByteArray());
        assertEquals(1, whole.completedBodies);
    }

    @Test
    public void closingEarlyCompletesOnce() {
        StreamCodec codec = new StreamCodec(new Buffer().writeUtf8("partial body"));
        ChunkedSource source = new ChunkedSource(codec);
        assertEquals(4L, source.read(4L, new Buffer()));
        // A second close does not complete the body again.
        source.close();
        source.close();
        assertEquals(1, codec.completedBodies);
    }
}
