/*
 * Mutable holder of a reader plus title and url, initially null.
 */
package unnamed;

public final class PageInfo {
    public StreamReader reader;
    public String title = null;
    public String url = null;
}
