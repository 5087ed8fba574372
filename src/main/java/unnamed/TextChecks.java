package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's string checks under the name these files use. */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
