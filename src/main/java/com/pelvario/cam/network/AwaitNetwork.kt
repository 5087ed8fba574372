/*
 * Suspends until the deferred holds a network or null, then returns it.
 */
package com.pelvario.cam.network

import android.net.Network
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitNetwork(deferred: CompletableDeferred<Network?>): Network? = deferred.await()
