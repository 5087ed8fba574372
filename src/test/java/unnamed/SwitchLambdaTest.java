/*
 * Checks, through the entries a UiComposer logs, what SwitchLambda does for each kind. Kind 2
 * draws the code/QR toggle label from a MutableValueHolder, and kind 3 draws a row for an
 * OnlineSourceSummary. Kind 0 hands its first argument to a Function1, kind 4 acts on a Permit,
 * and the LockToken constructor unlocks a MutexLock. render runs one lambda against a fresh
 * composer and returns its log, so the drawing assertions compare the exact sequence of entries.
 */
package unnamed;

import static org.junit.Assert.*;

import com.pelvario.cam.signaling.OnlineSourceSummary;
import com.pelvario.cam.signaling.SourceCapabilities;
import java.util.List;
import org.junit.Test;

import kotlin.jvm.functions.Function1;

public class SwitchLambdaTest {
    private static List<Object> render(Object target, int kind) {
        UiComposer composer = new UiComposer();
        new SwitchLambda(target, kind).invoke(null, composer, 0);
        return composer.log;
    }

    private static OnlineSourceSummary source(boolean busy, String device) {
        // Only some fields show in the row: "PC" is the title, and "7" with "wifi" forms the
        // caption "7 • WIFI"; busy and device pick the colors and the In use line.
        return new OnlineSourceSummary("uuid", "", "", "7", "PC", "wifi", false, busy, device, new SourceCapabilities());
    }

    @Test
    public void labelAndSourceRow() {
        MutableValueHolder shown = new MutableValueHolder(false);
        assertEquals(List.of("text Code / QR ffa0a4aa button"), render(shown, 2));
        shown.setValue(true);
        assertEquals(List.of("text Hide Code/QR ffa0a4aa button"), render(shown, 2));

        assertEquals(List.of("node", "node", "icon Filled.Videocam ffff9800", "spacer [width 12.0]", "node", "text PC fff2f2f2 title weight 600",
                "text 7 \u2022 WIFI ffa0a4aa caption monospace", "group 1812934381", "text In use by Pixel ffff9800 caption", "end group", "end node", "end node",
                "surface 2eff9800 rounded 6.0", "node", "text Busy ffff9800 caption weight 600", "end node", "end node"), render(source(true, "Pixel"), 3));
        String available = render(source(false, "Pixel"), 3).toString();
        // A free source turns icon and badge from ff9800 to 4caf50 and opens a different group
        // key.
        assertTrue(available.contains("icon Filled.Videocam ff4caf50") && available.contains("surface 2e4caf50") && available.contains("group 1787141296"));
        assertFalse(available.contains("In use"));
        // A blank device name hides the In use line even for a busy source.
        assertFalse(render(source(true, " "), 3).toString().contains("In use"));
    }

    @Test
    public void failureMutexAndPermit() throws Exception {
        Throwable[] seen = new Throwable[1];
        Function1<Object, Object> handler = error -> seen[0] = (Throwable) error;
        Throwable failure = new Throwable();
        new SwitchLambda(handler, 0).invoke(failure, null, null);
        assertSame(failure, seen[0]);

        MutexLock lock = new MutexLock(false);
        assertTrue(lock.tryLock("owner"));
        // The cast picks the LockToken overload; invoking it frees the lock that "owner" took.
        new SwitchLambda(lock, (LockToken) null).invoke(null, null, null);
        assertFalse(lock.isLocked());

        Permit permit = new Permit(1, 1);
        new SwitchLambda(permit, 4).invoke(null, null, null);
        assertEquals(1, permit.getAvailablePermits());
    }
}
