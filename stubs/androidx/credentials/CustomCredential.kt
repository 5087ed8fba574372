// Stands in for androidx.credentials.CustomCredential (AAR-only): a provider-defined credential.
package androidx.credentials

import android.os.Bundle

open class CustomCredential(type: String, data: Bundle) : Credential(type, data)
