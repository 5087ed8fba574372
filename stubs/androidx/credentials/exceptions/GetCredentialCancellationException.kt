// Stands in for androidx.credentials.exceptions.GetCredentialCancellationException (AAR-only): the sheet was dismissed.
package androidx.credentials.exceptions

class GetCredentialCancellationException(errorMessage: CharSequence? = null) :
    GetCredentialException(TYPE_USER_CANCELED, errorMessage) {
    companion object {
        const val TYPE_USER_CANCELED = "android.credentials.GetCredentialException.TYPE_USER_CANCELED"
    }
}
