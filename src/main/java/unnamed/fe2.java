package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/** Kotlin's string helpers under their short names: hands on to kotlin.text.StringsKt. */
public final class fe2 {
    private fe2() {
    }

    public static CharSequence H(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String I(String text, char c) {
        return StringsKt.trimEnd(text, new char[]{c});
    }

    public static boolean v(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean n(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static List<String> C(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
