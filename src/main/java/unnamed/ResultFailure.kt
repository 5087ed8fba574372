package unnamed

/** A failed Kotlin Result, as the value a runCatching block yields when it throws. */
class ResultFailure(exception: Throwable) {
    @JvmField
    val result: Result<Any?> = Result.failure(exception)
}
