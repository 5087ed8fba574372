/*
 * Static forwards to kotlin.text for trimming, character search, splitting, and prefix, blank and
 * substring tests, filling in Kotlin's default arguments where the Java callers give none.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's string helpers (kotlin.text.StringsKt) under the name these files use. */
public final class StringScanning {
    private StringScanning() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** The default-argument form: mask bit 1 defaults startIndex, bit 2 ignoreCase. */
    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        // Only the 2 bit of the mask is tested, and it resets the start to 0: mask 2 with
        // startIndex 5 searches from 0, while mask 0 searches from 5. ignoreCase is always false.
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        // Splitting is case-sensitive, and a limit of 0 puts no cap on the number of parts.
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
