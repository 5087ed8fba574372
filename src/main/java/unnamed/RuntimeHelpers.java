package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runtime helpers shared by the decompiled classes.
 *
 * <p>Type chains: a class's static block builds a chain from its innermost link outwards, binding
 * a type to the chain so far ({@link #bind}) and tagging that with its level ({@link #nest}), and
 * registers the finished chain once ({@link #register}).
 */
public final class RuntimeHelpers {
    /** Every chain registered so far, in the order the registering classes loaded. */
    public static final List<Object> registered = new CopyOnWriteArrayList<>();

    private RuntimeHelpers() {
    }

    public static List<Object> bind(Class<?> type, Object inner) {
        return List.of(type, inner);
    }

    public static List<Object> nest(Object inner, int level) {
        return List.of(inner, level);
    }

    public static void register(Object chain) {
        registered.add(chain);
    }

    public static List<Object> entry(Class<?> type, Object inner) {
        return bind(type, inner);
    }

    public static List<Object> singleField(Class<?> type, Object inner) {
        return bind(type, inner);
    }

    public static List<Object> withField(Class<?> type, Object inner) {
        return bind(type, inner);
    }

    public static List<Object> withTag(Object inner, int level) {
        return nest(inner, level);
    }

    public static List<Object> tag(Object inner, int level) {
        return nest(inner, level);
    }

    public static void use(Object chain) {
        register(chain);
    }

    /** The error a handler that cannot handle anything throws, built from its first argument. */
    public static RuntimeException unsupported(Object value) {
        Throwable cause = value instanceof Throwable ? (Throwable) value : null;
        return new IllegalStateException(String.valueOf(value), cause);
    }

    public static RuntimeException asError(Object value) {
        return unsupported(value);
    }

    public static RuntimeException createException(Object value) {
        return unsupported(value);
    }

    public static String concat(String prefix, Object value) {
        return Intrinsics.stringPlus(prefix, value);
    }

    /** Folds a long into a running hash: {@code (hash + Long.hashCode(value)) * multiplier}. */
    public static int hashLong(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** Folds an int into a running hash: {@code (hash + value) * multiplier}. */
    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
