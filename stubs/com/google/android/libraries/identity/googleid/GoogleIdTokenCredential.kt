// Stands in for com.google.android.libraries.identity.googleid.GoogleIdTokenCredential (AAR-only): a Google ID token.
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.CustomCredential

class GoogleIdTokenCredential(val idToken: String) :
    CustomCredential(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, Bundle().apply { putString(KEY_ID_TOKEN, idToken) }) {
    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        private const val KEY_ID_TOKEN = "id_token"

        /**
         * A missing token throws IllegalArgumentException here, where the library's createFrom
         * throws GoogleIdTokenParsingException.
         */
        fun createFrom(data: Bundle): GoogleIdTokenCredential =
            GoogleIdTokenCredential(requireNotNull(data.getString(KEY_ID_TOKEN)) { "no ID token in the credential data" })
    }
}
