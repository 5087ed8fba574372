/*
 * Builds a request for a Wi-Fi network with internet access and passes it to requestNetworkFast
 * with 350, returning its result, which may be null.
 */
package com.pelvario.cam.network

import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

suspend fun VBondClient.requestWifi(): VBondClient.ReservedNetwork? {
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        return requestNetworkFast(request, 350)
    }
