// Stands in for androidx.credentials.CredentialOption (AAR-only): one kind of credential a request asks for.
package androidx.credentials

abstract class CredentialOption(val type: String)
