package unnamed;

import java.util.List;

/** Stand-in for the toolkit's vector image: its name, size and paths. */
public final class VectorIcon {
    public final String name;
    public final float width;
    public final float height;
    public final List<Object> paths;

    public VectorIcon(String name, float width, float height, List<Object> paths) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.paths = paths;
    }
}
