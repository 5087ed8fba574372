package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the toolkit's semantics receiver: the properties set on it, by key. */
public class SemanticsReceiver {
    public final Map<Object, Object> properties = new HashMap<>();

    public void set(Object key, Object value) {
        properties.put(key, value);
    }
}
