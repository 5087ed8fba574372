/*
 * Contract: test an SSLSocket for support, then configure it, yielding an OkHttpClient.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import okhttp3.OkHttpClient;

public interface SslSocketAdapter {

    boolean isSupported(SSLSocket sslSocket);

    OkHttpClient configure(SSLSocket sslSocket) throws NoSuchMethodException;
}
