package unnamed;

public final class ValidationUtils {
    private ValidationUtils() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * A function object of the given kind. Kind 15, the only one built (TinkChaCha20Keys), parses
     * a serialized ChaCha20-Poly1305 key.
     */
    public ValidationUtils(int kind) {
    }

    public com.google.crypto.tink.Key parseKey(com.google.crypto.tink.ProtoKeySerialization serialization,
            com.google.crypto.tink.SecretKeyAccess access) throws java.security.GeneralSecurityException {
        return com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization
                .parseKey(serialization, access);
    }
}
