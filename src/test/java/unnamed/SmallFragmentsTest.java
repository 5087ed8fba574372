/*
 * Covers several small pieces. ListAccumulator.append returns the item alone at first, a new list
 * for the second item, and then adds to that same list. The test also checks LifecycleStage's
 * order, a few constants and a holder class's superclass. StreamingStartFunction returns the
 * backend's future untouched, and the controller only reaches STREAMING once that future
 * completes.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;

public class SmallFragmentsTest {
    @Test
    public void accumulatesStagesAndLoadsTheHolders() throws Exception {
        Object first = ListAccumulator.append(null, "a");
        assertEquals("a", first);
        Object pair = ListAccumulator.append(first, "b");
        assertEquals(List.of("a", "b"), pair);
        // From the third item on, append mutates and returns the list it was given.
        assertSame(pair, ListAccumulator.append(pair, "c"));
        assertEquals(List.of("a", "b", "c"), pair);

        assertArrayEquals(new LifecycleStage[] {LifecycleStage.Initial, LifecycleStage.Main, LifecycleStage.Final},
                LifecycleStage.values());
        assertEquals(2, LifecycleStage.valueOf("Final").ordinal());

        assertEquals(0, CoroutineTraceSupport.DEBUG_LEVEL);
        assertEquals(0, ConstantsHolder.DEFAULT_MODE);
        // The class is loaded by name, which also runs its static initialization.
        assertEquals(BaseType.class, Class.forName("unnamed.ConstantHolder").getSuperclass());
    }

    @Test
    public void startsTheStreamThenMarksItStreaming() {
        FutureResult firstFrame = new FutureResult();
        StreamController controller = new StreamController((StreamBackend) () -> firstFrame);
        StreamingStartFunction step = new StreamingStartFunction(controller);

        // apply returns the backend's first-frame future as it is.
        FutureResult started = step.apply(null);
        assertSame(firstFrame, started);
        started.thenApply(step::transform);
        // The state stays IDLE until the future completes and transform runs.
        assertEquals(StreamState.IDLE, controller.getState());
        firstFrame.complete(null);
        assertEquals(StreamState.STREAMING, controller.getState());
    }
}
