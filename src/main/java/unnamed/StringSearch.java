package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's CharSequence split, indexOf, contains and isBlank as the compiled callers call them. */
public final class StringSearch {
    private StringSearch() {
    }

    public static List split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** indexOf(char, startIndex) with ignoreCase defaulted (mask 6 leaves the start given). */
    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, startIndex, false);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
