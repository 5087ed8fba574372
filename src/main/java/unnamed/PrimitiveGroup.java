package unnamed;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** A set of primitives: the entries under each key id prefix, and the primary entry (or null). */
public final class PrimitiveGroup {
    public final ConcurrentMap<Object, List<PrimitiveEntry>> entries = new ConcurrentHashMap<>();
    public PrimitiveEntry primary;
}
