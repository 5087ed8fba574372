package unnamed;

import java.util.HashMap;

// Stands in for the UI toolkit's node that reads composition locals: a holds the provided values.
public final class gj0 {
    public final HashMap<br1, Object> a = new HashMap<>();
}
