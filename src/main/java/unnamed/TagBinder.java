package unnamed;

import java.util.List;

/** Builds a type chain for registration at class load: RuntimeHelpers' bind and nest. */
public final class TagBinder {
    private TagBinder() {
    }

    public static List<Object> bind(Class<?> type, Object inner) {
        return RuntimeHelpers.bind(type, inner);
    }

    public static List<Object> tag(Object inner, int level) {
        return RuntimeHelpers.nest(inner, level);
    }
}
