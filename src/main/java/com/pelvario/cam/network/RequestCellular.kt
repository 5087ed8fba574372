/*
 * Builds a request for a cellular network with internet access and passes it to requestNetworkFast
 * with 400, returning its result, which may be null.
 */
package com.pelvario.cam.network

import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

suspend fun VBondClient.requestCellular(): VBondClient.ReservedNetwork? {
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        return requestNetworkFast(request, 400)
    }
