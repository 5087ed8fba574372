// Stands in for androidx.credentials.ClearCredentialStateRequest (AAR-only): a sign-out notice to providers.
package androidx.credentials

class ClearCredentialStateRequest
