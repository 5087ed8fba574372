/*
 * Turns a loopback request line into a PkceCallback, accepting only GET requests whose path is
 * exactly /callback.
 */
package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object PkceUtils {
    /** Parses "GET /callback?code=…&state=… HTTP/1.1"; null for any other request. */
    fun parseCallback(requestLine: String): PkceCallback? {
        val parts = requestLine.split(' ')
        if (parts.size < 2 || parts[0] != "GET") return null
        // The target is only path and query, so a host is prepended for OkHttp to parse it; an
        // unparsable target yields null.
        val url = "http://127.0.0.1${parts[1]}".toHttpUrlOrNull() ?: return null
        if (url.encodedPath != "/callback") return null
        return PkceCallback(
            code = url.queryParameter("code"),
            state = url.queryParameter("state"),
            error = url.queryParameter("error"),
            errorDescription = url.queryParameter("error_description"),
        )
    }
}
