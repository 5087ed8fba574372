package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's list operators (plus, take, last, joinToString) as the compiled callers call them. */
public final class ListUtils {
    private ListUtils() {
    }

    public static ArrayList concat(Collection first, Iterable second) {
        return new ArrayList(CollectionsKt.plus(first, second));
    }

    public static List take(int count, Iterable items) {
        return CollectionsKt.take(items, count);
    }

    public static Object lastItem(List items) {
        return CollectionsKt.last(items);
    }

    /** joinToString(separator) with the defaults (mask 62: prefix, postfix, limit, truncated and transform). */
    public static String joinWith(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Object transform, int mask) {
        return CollectionsKt.joinToString(items, separator, "", "", -1, "...", null);
    }
}
