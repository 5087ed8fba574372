package unnamed;

/** Names a class in messages. */
public final class TypeNames {
    private TypeNames() {
    }

    public static String nameOf(Class<?> type) {
        return type.getName();
    }
}
