/*
 * List of int-and-object pairs held in two parallel arrays that keep the same length, with slot i
 * of each belonging to the same entry. Only the first size slots count for equality and hashing;
 * append grows both arrays together and works only on mutable lists.
 */
package unnamed;

import java.util.Arrays;

public final class ParallelArrayList {
   /**
    * Shared immutable empty list with zero-length arrays; appending to it goes to
    * Failures.unsupportedOperation.
    */
   public static final ParallelArrayList EMPTY = new ParallelArrayList(0, new int[0], new Object[0], false);
   public int[] elements;
   public boolean mutable;
   public Object[] objects;
   public int size;

   public ParallelArrayList(int size, int[] elements, Object[] objects, boolean mutable) {
      this.size = size;
      this.elements = elements;
      this.objects = objects;
      this.mutable = mutable;
   }

   /**
    * Starts with room for eight entries.
    */
   public static ParallelArrayList createMutable() {
      return new ParallelArrayList(0, new int[8], new Object[8], true);
   }

   public final void append(int element, Object object) {
      if (this.mutable) {
         this.ensureCapacity(this.size + 1);
         int[] elements = this.elements;
         int size = this.size;
         elements[size] = element;
         this.objects[size] = object;
         this.size = size + 1;
      } else {
         Failures.unsupportedOperation();
      }
   }

   public final void ensureCapacity(int capacity) {
      int[] elements = this.elements;
      if (capacity > elements.length) {
         // Grows to at least half again the current size, never below eight. Example: size 8 in
         // arrays of 8, append asks for 9 and gets max(12, 9) = 12; an empty zero-length list
         // asking for 1 gets 8.
         capacity = Math.max(this.size + this.size / 2, capacity);
         if (capacity < 8) {
            capacity = 8;
         }

         this.elements = Arrays.copyOf(elements, capacity);
         this.objects = Arrays.copyOf(this.objects, capacity);
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other != null && other instanceof ParallelArrayList) {
            ParallelArrayList list = (ParallelArrayList)other;
            int size = this.size;
            int index = list.size;
            boolean equal = false;
            if (size != index) {
               return false;
            }

            int[] elements = this.elements;
            int[] otherElements = list.elements;

            for(index = 0; index < size; ++index) {
               if (elements[index] != otherElements[index]) {
                  return false;
               }
            }

            Object[] objects = this.objects;
            Object[] otherObjects = list.objects;
            size = this.size;

            for(index = 0; index < size; ++index) {
               // Stored objects must be non-null, since equals and hashCode call methods on each
               // one.
               if (!objects[index].equals(otherObjects[index])) {
                  return false;
               }
            }

            equal = result;
            return equal;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int size = this.size;
      // Seed is 17 × 31 + size. For an empty list: 527 × 31 + 17 = 16354, then 16354 × 31 + 17 =
      // 506991.
      int seed = size + 527;
      int[] elements = this.elements;
      int elementsHash = 17;

      for(int index = 0; index < size; ++index) {
         elementsHash = elementsHash * 31 + elements[index];
      }

      int hash = seed * 31 + elementsHash;
      Object[] objects = this.objects;
      size = this.size;
      int objectsHash = 17;

      for(int index = 0; index < size; ++index) {
         objectsHash = objectsHash * 31 + objects[index].hashCode();
      }

      return hash * 31 + objectsHash;
   }
}
