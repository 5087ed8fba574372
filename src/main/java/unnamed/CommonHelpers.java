/*
 * Plain string concatenation; a null argument shows up as the text "null" instead of failing.
 */
package unnamed;

public final class CommonHelpers {
    private CommonHelpers() {
    }

    public static String joinWith(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String surround(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
