/*
 * Tests ReadonlySnapshot's reference counting against the shared SnapshotGlobals maps. Creating a
 * snapshot takes one reference, opens its id and registers a pin. A nested snapshot takes a
 * further reference on its parent and chains read observers. Both refuse writes, and the id stays
 * open until the last reference is gone. The test also checks FloatVector's create and assign
 * record copying.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ReadonlySnapshotTest {
    @Test
    public void countsReferencesDisposesOnceRefusesWritesAndNests() {
        StateSnapshotParent invalid = new StateSnapshotParent(6L, 0L, 0, null);
        List<Object> outerReads = new ArrayList<>();
        List<Object> innerReads = new ArrayList<>();
        ReadonlySnapshot snapshot = new ReadonlySnapshot(41, invalid, state -> outerReads.add(state));
        int pin = snapshot.pinHandle;
        assertEquals(1, snapshot.refCount);
        assertTrue(SnapshotGlobals.pins.containsKey(pin));

        // The nested snapshot reuses the parent's id and the same invalid-set object and adds one
        // to the parent's refCount. Its read observer calls the inner observer and also forwards
        // to the outer one.
        SnapshotBase nested = snapshot.takeNestedSnapshot(state -> innerReads.add(state));
        assertEquals(41, nested.snapshotId);
        assertSame(invalid, nested.invalidSet);
        assertEquals(2, snapshot.refCount);
        nested.getReadObserver().invoke("field");
        assertEquals(List.of("field"), outerReads);
        assertEquals(List.of("field"), innerReads);

        for (SnapshotBase s : new SnapshotBase[] {snapshot, nested}) {
            // Both the parent and the nested snapshot throw on any write with the same message.
            IllegalStateException e = assertThrows(IllegalStateException.class, () -> s.writeConflict(new TrackedState() {}));
            assertEquals("Cannot modify a state object in a read-only snapshot", e.getMessage());
        }

        // The creator's reference goes and the pin with it; the nested snapshot keeps it open.
        snapshot.dispose();
        // A second dispose changes nothing. refCount stays at 1, the reference the nested snapshot
        // holds, and pinHandle stays at -1 once the pin is dropped.
        snapshot.dispose();
        assertEquals(1, snapshot.refCount);
        assertEquals(-1, snapshot.pinHandle);
        assertFalse(SnapshotGlobals.pins.containsKey(pin));
        assertTrue(SnapshotGlobals.openIds.contains(41));
        // Disposing the nested snapshot releases the last reference on the parent, which closes id
        // 41.
        nested.dispose();
        assertEquals(0, snapshot.refCount);
        assertFalse(SnapshotGlobals.openIds.contains(41));

        // Released to zero without dispose: closed and unpinned.
        ReadonlySnapshot other = new ReadonlySnapshot(42, invalid, null);
        int otherPin = other.pinHandle;
        other.release();
        assertFalse(SnapshotGlobals.openIds.contains(42));
        assertFalse(SnapshotGlobals.pins.containsKey(otherPin));

        FloatVector record = new FloatVector(1.5f);
        // create makes a distinct record that carries the same value. assign copies the value over
        // from another record.
        FloatVector copy = (FloatVector) record.create();
        assertNotSame(record, copy);
        assertEquals(1.5f, copy.value, 0f);
        record.value = 3f;
        copy.assign(record);
        assertEquals(3f, copy.value, 0f);
    }
}
