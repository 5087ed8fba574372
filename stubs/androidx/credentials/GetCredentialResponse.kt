// Stands in for androidx.credentials.GetCredentialResponse (AAR-only): the credential the user picked.
package androidx.credentials

class GetCredentialResponse(val credential: Credential)
