package unnamed;

public final class KeysetUrls {
    private KeysetUrls() {
    }

    public static TypeUrl toTypeUrl(String url) {
        return new TypeUrl(url);
    }
}
