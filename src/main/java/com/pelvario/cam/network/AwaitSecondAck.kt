/*
 * Suspends until the deferred completes, then waits 120 ms more.
 */
package com.pelvario.cam.network

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay

suspend fun awaitSecondAck(secondAck: CompletableDeferred<*>) {
        secondAck.await()
        delay(120)
    }
