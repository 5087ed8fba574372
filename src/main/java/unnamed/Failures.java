/*
 * Static helpers whose every method throws a fresh unchecked exception.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

/** Throws the failure each name says. */
public final class Failures {
    private Failures() {
    }

    /**
     * Declared void although it never returns, so a caller still needs its own return or throw
     * after the call.
     */
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void unsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    public static void noMatch() {
        throw new NoWhenBranchMatchedException();
    }
}
