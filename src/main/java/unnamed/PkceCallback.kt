package unnamed

/** The query of the OAuth redirect the loopback server received. */
data class PkceCallback(
    val code: String?,
    val state: String?,
    val error: String?,
    val errorDescription: String?,
)
