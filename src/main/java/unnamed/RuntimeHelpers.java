package unnamed;

/** Kotlin's generated hashCode steps. */
public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    /** Folds an int into a running hash: {@code (hash + value) * multiplier}. */
    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
