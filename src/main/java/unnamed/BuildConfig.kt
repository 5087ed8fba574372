package unnamed

/** Build settings, read when used: SERVER_BASE_URL from the system property of that name. */
object BuildConfig {
    val SERVER_BASE_URL: String
        get() = System.getProperty("SERVER_BASE_URL", "https://demo-hub.example")
}
