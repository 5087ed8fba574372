package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the toolkit's vector image builder. */
public final class VectorIconBuilder {
    private final String name;
    private final float width;
    private final float height;
    private final List<Object> paths = new ArrayList<>();

    /**
     * Viewport, tint, blending and mirroring are dropped; the toolkit keeps them.
     */
    public VectorIconBuilder(String name, float width, float height, float viewportWidth, float viewportHeight, long tint, int blendMode,
            boolean autoMirror, int defaults) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public static void addPath(VectorIconBuilder builder, List<String> nodes, SolidFill fill) {
        builder.paths.add(List.of(nodes, fill));
    }

    public VectorIcon build() {
        return new VectorIcon(name, width, height, paths);
    }
}
