/*
 * Checks a list backed by parallel int and object arrays: the shared EMPTY instance rejects
 * appends, storage grows when full, and equality and hashing look only at the first size slots,
 * ignoring spare slots and the fourth constructor argument.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ParallelArrayListTest {
    @Test
    public void appendsGrowsAndComparesUsedSlotsOnly() {
        assertThrows(UnsupportedOperationException.class, () -> ParallelArrayList.EMPTY.append(1, "a"));

        ParallelArrayList list = ParallelArrayList.createMutable();
        for (int i = 0; i < 9; i++) {
            list.append(i, "v" + i);
        }
        assertEquals(12, list.elements.length);
        for (int i = 9; i < 13; i++) {
            list.append(i, "v" + i);
        }
        // Capacity 12 becomes 18 when the thirteenth element arrives, a growth by half.
        assertEquals(18, list.elements.length);
        assertEquals(13, list.size);

        ParallelArrayList small = new ParallelArrayList(0, new int[0], new Object[0], true);
        small.append(7, "a");
        // Appending to zero-length arrays jumps straight to 8 slots.
        assertEquals(8, small.elements.length);

        ParallelArrayList same = new ParallelArrayList(1, new int[] {7, 99}, new Object[] {"a", "spare"}, false);
        // small has 8 slots and the fourth argument true, while same has 2 and false, yet they
        // compare and hash equal on their single used slot.
        assertEquals(small, same);
        assertEquals(small.hashCode(), same.hashCode());
        assertNotEquals(small, new ParallelArrayList(1, new int[] {7}, new Object[] {"b"}, false));
        assertNotEquals(small, new ParallelArrayList(2, new int[] {7, 99}, new Object[] {"a", "spare"}, false));
    }
}
