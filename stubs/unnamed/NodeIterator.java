package unnamed;

/**
 * Stands in for the persistent collections' cursor over one trie node (not served): index walks the
 * data region (below dataSize) a key and value at a time, then the child nodes one at a time.
 */
public class NodeIterator {
    public Object[] buffer = HashTrieNode.EMPTY.buffer;
    public int dataSize;
    public int index;

    public final void reset(Object[] buffer, int dataSize, int index) {
        this.buffer = buffer;
        this.dataSize = dataSize;
        this.index = index;
    }

    /** The key at the cursor; the cursor moves past its value. */
    public Object next() {
        Object key = buffer[index];
        index += 2;
        return key;
    }
}
