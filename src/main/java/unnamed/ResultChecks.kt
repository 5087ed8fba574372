package unnamed

object ResultChecks {
    /** Kotlin's Result.exceptionOrNull for a value that is either a ResultFailure or a plain success. */
    @JvmStatic
    fun exceptionOrNull(value: Any?): Throwable? = (value as? ResultFailure)?.result?.exceptionOrNull()
}
