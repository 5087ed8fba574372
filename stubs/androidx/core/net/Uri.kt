// Stands in for androidx.core.net's toUri (core-ktx, AAR-only): hands on to Uri.parse.
package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
