/*
 * Shared handler that throws RuntimeHelpers.createException(o) on every call; loading the class
 * registers a TypeHandler for HandledType.
 */
package unnamed;

public final class ErrorRethrower implements BiHandler {
    public static final ErrorRethrower INSTANCE = new ErrorRethrower();

    static {
        RuntimeHelpers.register(RuntimeHelpers.entry(HandledType.class, new TypeHandler(1)));
    }

    @Override
    public final void handle(Object o, Object o2) {
        throw RuntimeHelpers.createException(o);
    }

}
