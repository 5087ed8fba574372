/*
 * Holds DEFAULT_MODE, always 0; reading IntTable.values also forces IntTable to initialize.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        int[] table = IntTable.values;
    }
}
