package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's collection helpers under their short names: hands on to kotlin.collections.CollectionsKt. */
public final class tw {
    private tw() {
    }

    public static <T> List<T> e(T element) {
        return CollectionsKt.listOf(element);
    }

    public static int c(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
