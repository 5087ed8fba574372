package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the toolkit's vector path builder: records each step in SVG path letters. */
public final class PathSteps {
    /**
     * Steps are kept as strings here; the toolkit's builder keeps path node objects and returns
     * itself from each step.
     */
    public final List<String> nodes = new ArrayList<>();

    public PathSteps(int defaults) {
    }

    public void moveTo(float x, float y) {
        nodes.add("M" + x + "," + y);
    }

    public void lineToRelative(float dx, float dy) {
        nodes.add("l" + dx + "," + dy);
    }

    public void horizontalLineTo(float x) {
        nodes.add("H" + x);
    }

    public void horizontalLineToRelative(float dx) {
        nodes.add("h" + dx);
    }

    public void verticalLineTo(float y) {
        nodes.add("V" + y);
    }

    public void verticalLineToRelative(float dy) {
        nodes.add("v" + dy);
    }

    public void curveToRelative(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        nodes.add("c" + dx1 + "," + dy1 + "," + dx2 + "," + dy2 + "," + dx3 + "," + dy3);
    }

    public void close() {
        nodes.add("Z");
    }
}
