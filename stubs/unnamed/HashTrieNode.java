package unnamed;

/**
 * Stands in for the persistent collections' hash trie node (not served): the buffer holds a key and
 * a value for each bit set in dataMap, then the child nodes.
 */
public final class HashTrieNode {
    public static final HashTrieNode EMPTY = new HashTrieNode(0, new Object[0]);
    public final int dataMap;
    public final Object[] buffer;

    public HashTrieNode(int dataMap, Object[] buffer) {
        this.dataMap = dataMap;
        this.buffer = buffer;
    }
}
