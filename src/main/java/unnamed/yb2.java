package unnamed;

import okhttp3.OkHttpClient;

/** okhttp's OkHttpClient under its short name. */
public class yb2 extends OkHttpClient {
}
