package unnamed;

import java.util.HashMap;

// Stands in for the UI toolkit's int-keyed object map: f reads, i writes.
public final class IntKeyedMap {
    private final HashMap<Integer, Object> map = new HashMap<>();

    public Object f(int key) {
        return map.get(key);
    }

    public void i(int key, Object value) {
        map.put(key, value);
    }
}
