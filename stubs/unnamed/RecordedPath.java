package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a platform path: the shapes added since the last rewind. */
public final class RecordedPath {
    public final List<Object> shapes = new ArrayList<>();

    public void rewind() {
        shapes.clear();
    }
}
