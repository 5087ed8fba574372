package unnamed;

import java.util.List;

/** Outlined helpers shared by the decompiled classes. */
public final class Outlines {
    private Outlines() {
    }

    /** Registers a type chain built at class load (see RuntimeHelpers). */
    public static void seal(Object chain) {
        RuntimeHelpers.register(chain);
    }

    public static List<Object> chainType(Class<?> type, Object inner) {
        return RuntimeHelpers.bind(type, inner);
    }

    public static List<Object> chainIndex(Object inner, int level) {
        return RuntimeHelpers.nest(inner, level);
    }

    public static RuntimeException errorFor(Object value) {
        return RuntimeHelpers.unsupported(value);
    }

    public static String appendAndBuild(StringBuilder builder, String value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
