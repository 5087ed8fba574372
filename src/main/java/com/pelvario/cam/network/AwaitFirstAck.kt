/*
 * Suspends until the deferred completes, then waits 85 ms more.
 */
package com.pelvario.cam.network

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay

suspend fun awaitFirstAck(firstAck: CompletableDeferred<*>) {
        firstAck.await()
        delay(85)
    }
