/*
 * Grows a value lazily: the first item stays bare, a second wraps both in an ArrayList of capacity
 * 4, later items are appended.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ListAccumulator {
    public static final Object append(Object accumulated, Object item) {
        if (accumulated == null) {
            return item;
        }
        if (accumulated instanceof ArrayList) {
            ((ArrayList) accumulated).add(item);
            return accumulated;
        }
        ArrayList list = new ArrayList(4);
        list.add(accumulated);
        list.add(item);
        return list;
    }
}
