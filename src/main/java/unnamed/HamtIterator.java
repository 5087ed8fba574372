/*
 * Read-only iterator over a hash trie that keeps one NodeIterator per depth in nodes and, in
 * currentIndex, the depth holding the next data entry. next takes the value from that level and
 * then calls advance, which moves down into child nodes or back up to parents until unread data is
 * found, or else clears hasMore.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class HamtIterator implements Iterator, KMappedMarker {
   public final NodeIterator[] nodes;
   public boolean hasMore;
   public int currentIndex;

   public HamtIterator(HashTrieNode rootNode, NodeIterator[] nodes) {
      this.nodes = nodes;
      this.hasMore = true;
      // Each set bit of dataMap gives two data slots, so the data region is 2 × bitCount; level 0
      // must be seeded before advance runs.
      nodes[0].reset(rootNode.buffer, Integer.bitCount(rootNode.dataMap) * 2, 0);
      this.currentIndex = 0;
      this.advance();
   }

   public final void advance() {
      int level = this.currentIndex;
      NodeIterator[] nodes = this.nodes;
      NodeIterator current = nodes[level];
      if (current.index < current.dataSize) {
         return;
      }

      while(-1 < level) {
         int next = this.findNextEntry(level);
         if (next == -1) {
            NodeIterator node = nodes[level];
            // If the search below found nothing, this level steps one slot forward and searches
            // once more before giving up on it.
            if (node.index < node.buffer.length) {
               node.index++;
               next = this.findNextEntry(level);
            }
         }

         if (next != -1) {
            this.currentIndex = next;
            return;
         }

         if (level > 0) {
            NodeIterator parent = nodes[level - 1];
            parent.index++;
         }

         // An exhausted level is reset to the empty node after its parent has been moved past the
         // slot that led here.
         nodes[level].reset(HashTrieNode.EMPTY.buffer, 0, 0);
         --level;
      }

      this.hasMore = false;
   }

   public final int findNextEntry(int level) {
      NodeIterator[] nodes = this.nodes;
      NodeIterator node = nodes[level];
      int index = node.index;
      if (index < node.dataSize) {
         return level;
      } else {
         Object[] buffer = node.buffer;
         if (index < buffer.length) {
            HashTrieNode child = (HashTrieNode)buffer[index];
            // A node reached below level 6 is treated as all data, using its whole buffer length;
            // this writes nodes[7], so nodes needs at least eight slots for tries that deep.
            if (level == 6) {
               nodes[level + 1].reset(child.buffer, child.buffer.length, 0);
            } else {
               nodes[level + 1].reset(child.buffer, Integer.bitCount(child.dataMap) * 2, 0);
            }

            return this.findNextEntry(level + 1);
         } else {
            return -1;
         }
      }
   }

   @Override
   public final boolean hasNext() {
      return this.hasMore;
   }

   @Override
   public Object next() {
      if (this.hasMore) {
         Object value = this.nodes[this.currentIndex].next();
         this.advance();
         return value;
      } else {
         Failures.noSuchElement();
         return null;
      }
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
