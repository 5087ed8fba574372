package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Stand-in for the toolkit's measure scope: builds the measured result with its placement block. */
public interface LayoutScope {
    SizedSurface buildResult(int width, int height, Map alignmentLines, Function1<Object, Object> placement);
}
