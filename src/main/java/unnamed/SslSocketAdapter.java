package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * configure declares NoSuchMethodException, which callers must handle or propagate.
 */
public interface SslSocketAdapter {

    boolean isSupported(SSLSocket sslSocket);

    yb2 configure(SSLSocket sslSocket) throws NoSuchMethodException;
}
