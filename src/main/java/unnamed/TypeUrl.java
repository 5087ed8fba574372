package unnamed;

/** A Tink key type URL, such as type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key. */
public final class TypeUrl {
    public final String url;

    public TypeUrl(String url) {
        this.url = url;
    }
}
