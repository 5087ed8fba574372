/*
 * Builds a hash trie by hand and checks that its iterator yields keys depth first, each node's
 * data pairs before its children, down to a collision node at level 7. Bitmaps have one set bit
 * per key/value pair that leads the buffer. Empty children add nothing.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class HamtIteratorTest {
    @Test
    public void walksDepthFirstDataBeforeChildrenToTheCollisionLevel() {
        HashTrieNode empty = new HashTrieNode(0, new Object[0]);
        // Level 7 is a collision node: its whole buffer is data.
        HashTrieNode chain = new HashTrieNode(0, new Object[] {"x", 5, "y", 6});
        for (int level = 6; level >= 1; level--) {
            chain = level == 3
                    ? new HashTrieNode(1, new Object[] {"d", 4, chain})
                    : new HashTrieNode(0, new Object[] {chain});
        }
        HashTrieNode withEmptyChild = new HashTrieNode(1, new Object[] {"c", 3, empty});
        HashTrieNode root = new HashTrieNode(0b101, new Object[] {"a", 1, "b", 2, withEmptyChild, empty, chain});
        // One cursor per level, 0 through 7, so the chain's depth uses the whole array.
        NodeIterator[] cursors = new NodeIterator[8];
        for (int i = 0; i < cursors.length; i++) {
            cursors[i] = new NodeIterator();
        }

        HamtIterator iterator = new HamtIterator(root, cursors) {};
        List<Object> keys = new ArrayList<>();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }

        // Values are skipped and only keys come out, in the order a, b, then c from the first
        // child, d at level 3, and x and y at level 7.
        assertEquals(List.of("a", "b", "c", "d", "x", "y"), keys);
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::next);
        assertThrows(UnsupportedOperationException.class, iterator::remove);
    }
}
