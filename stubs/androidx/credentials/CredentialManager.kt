// Stands in for androidx.credentials.CredentialManager (AAR-only): the device's sign-in service.
// Like a device with no saved account it has no credential to give and answers with the
// no-credential error; an account chooser can be handed in (the user picking an account).
package androidx.credentials

import android.content.Context
import androidx.credentials.exceptions.GetCredentialException

class CredentialManager private constructor(private val context: Context) {

    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
        val chooser = accountChooser
            ?: throw GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available")
        val response = GetCredentialResponse(chooser(request))
        stateCleared = false
        return response
    }

    suspend fun clearCredentialState(request: ClearCredentialStateRequest) {
        stateCleared = true
    }

    companion object {
        /** What the account sheet yields (or throws); null when the device holds no account. */
        @Volatile
        var accountChooser: (suspend (GetCredentialRequest) -> Credential)? = null

        /** True once the providers were told to forget the signed-in user, until the next pick. */
        @Volatile
        var stateCleared: Boolean = false

        fun create(context: Context): CredentialManager = CredentialManager(context)
    }
}
