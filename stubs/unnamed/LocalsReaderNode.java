package unnamed;

import java.util.HashMap;

// Stands in for the UI toolkit's node that reads composition locals: a holds the provided values.
public final class LocalsReaderNode {
    public final HashMap<CompositionLocal, Object> a = new HashMap<>();
}
