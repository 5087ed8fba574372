/*
 * Static Java-callable forwards to kotlin.text.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's String.replace and startsWith(prefix, ignoreCase). */
public final class StringEdits {
    private StringEdits() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Passing false makes matching case-sensitive, and every exact occurrence is replaced:
        // replace("a-b-c", "-", "+") gives "a+b+c".
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
