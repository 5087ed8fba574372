package unnamed;

import java.util.HashMap;

/** Stand-in for the toolkit's composition-local map: the values provided to a composer, by key. */
public class LocalsMap extends HashMap<LocalKey, Object> {
}
