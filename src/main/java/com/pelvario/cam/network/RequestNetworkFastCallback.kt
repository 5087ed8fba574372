/*
 * Completes the given deferred with the first network reported available, or with null when the
 * request is unavailable; later callbacks leave an already completed deferred unchanged.
 */
package com.pelvario.cam.network

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CompletableDeferred

internal class RequestNetworkFastCallback(private val deferred: CompletableDeferred<Network?>) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        deferred.complete(network)
    }

    override fun onUnavailable() {
        deferred.complete(null)
    }
}
