/*
 * Its three type-taking methods forward unchanged to RuntimeHelpers.bind, and its two level-taking
 * methods to RuntimeHelpers.nest, so any two methods of the same group give the same list for the
 * same arguments.
 */
package unnamed;

import java.util.List;

/** Builds type chains for registration at class load: RuntimeHelpers' bind and nest. */
public final class ChainBuilder {
    private ChainBuilder() {
    }

    public static List<Object> of(Class<?> type, Object inner) {
        return RuntimeHelpers.bind(type, inner);
    }

    public static List<Object> withField(Class<?> type, Object inner) {
        return RuntimeHelpers.bind(type, inner);
    }

    public static List<Object> link(Class<?> type, Object inner) {
        return RuntimeHelpers.bind(type, inner);
    }

    public static List<Object> withTag(Object inner, int level) {
        return RuntimeHelpers.nest(inner, level);
    }

    public static List<Object> step(Object inner, int level) {
        return RuntimeHelpers.nest(inner, level);
    }
}
