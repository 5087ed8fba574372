/*
 * Checks four pieces of channel and job plumbing: how ChannelFactory.createChannel turns a
 * capacity and overflow policy into a channel, that ClosedState compares, hashes and prints by its
 * cause, how DeferredJob hands its JobOwner to a callback on cancellation or failure, and how
 * ClosingCallback either schedules work on a still-referenced owner or counts down a
 * SituationDecoder until it closes.
 */
package unnamed

import java.util.concurrent.Executor
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import org.junit.Assert.*
import org.junit.Test

class ChannelJobCallbackTest {
    /**
     * Sends 1..count without receiving anything and counts the sends that succeed, so a suspending
     * buffer reveals its capacity.
     */
    private fun CapacityChannel.accepts(count: Int) = (1..count).count { trySend(it).isSuccess }

    @Test
    fun mapsEachCapacityAndPolicyToItsChannel() {
        assertEquals(0, ChannelFactory.createChannel(4, 3, BufferOverflow.DROP_OLDEST).accepts(3))
        assertEquals(3, ChannelFactory.createChannel(3, 0, BufferOverflow.SUSPEND).accepts(5))
        // A capacity of -2 with SUSPEND yields a 64-slot buffer.
        assertEquals(64, ChannelFactory.createChannel(-2, 0, BufferOverflow.SUSPEND).accepts(100))
        // Int.MAX_VALUE with DROP_LATEST holds at least 1000 items.
        assertEquals(1000, ChannelFactory.createChannel(Int.MAX_VALUE, 0, BufferOverflow.DROP_LATEST).accepts(1000))
        val oldestDropped = ChannelFactory.createChannel(2, 0, BufferOverflow.DROP_OLDEST)
        // With DROP_OLDEST all four sends succeed and only the newest two, 3 and 4, remain.
        assertEquals(4, oldestDropped.accepts(4))
        assertEquals(listOf(3, 4), listOf(oldestDropped.tryReceive().getOrNull(), oldestDropped.tryReceive().getOrNull()))
        // Each combination yields an OverflowChannel holding one element: SUSPEND at -1 and
        // DROP_OLDEST at 0 keep the last send, 3, while DROP_LATEST at -2 keeps the first, 1.
        for ((capacity, policy, kept) in listOf(
            Triple(-1, BufferOverflow.SUSPEND, 3), Triple(-2, BufferOverflow.DROP_LATEST, 1),
            Triple(0, BufferOverflow.DROP_OLDEST, 3))) {
            val channel = ChannelFactory.createChannel(capacity, 0, policy)
            assertTrue(channel is OverflowChannel)
            assertEquals(3, channel.accepts(3))
            assertEquals(kept, channel.tryReceive().getOrNull())
            assertTrue(channel.tryReceive().isFailure)
        }
        // Capacity -1 with DROP_LATEST is rejected with this exact message.
        val e = assertThrows(IllegalArgumentException::class.java) {
            ChannelFactory.createChannel(-1, 0, BufferOverflow.DROP_LATEST)
        }
        assertEquals("CONFLATED capacity cannot be used with non-default onBufferOverflow", e.message)
    }

    @Test
    fun closedStateComparesByCause() {
        val cause = IllegalStateException("gone")
        assertEquals(ClosedState(cause), ClosedState(cause))
        assertEquals(cause.hashCode(), ClosedState(cause).hashCode())
        assertEquals(ClosedState(null), ClosedState(null))
        assertNotEquals(ClosedState(cause), ClosedState(null))
        // toString wraps the cause's own text, or null, in Closed(...).
        assertEquals("Closed(null)", ClosedState(null).toString())
        assertEquals("Closed(java.lang.IllegalStateException: gone)", ClosedState(cause).toString())
    }

    @Test
    fun deferredJobHandsOverItsOwnerAndCancelsItOnAnException() {
        val delivered = mutableListOf<JobOwner>()
        val owner = JobOwner()
        // Cancelling the owner passes that owner to the attached node's callback.
        owner.attach(DeferredJob { delivered += it })
        (owner as Job).cancel()
        assertEquals(listOf(owner), delivered)

        val failing = JobOwner()
        val node = DeferredJob { delivered += it }
        failing.attach(node)
        // onException reports true, cancels the owning job and still hands that owner to the
        // callback.
        assertTrue(node.onException(RuntimeException("boom")))
        assertTrue((failing as Job).isCancelled)
        assertSame(failing, delivered.last())
    }

    @Test
    fun closingCallbackSchedulesOnALiveOwnerOrReleasesAUser() {
        val tasks = mutableListOf<Runnable>()
        val analyzed = mutableListOf<TrackedResource>()
        val frame = object : TrackedResource {}
        // The executor only queues tasks, so the callback's work stays pending until the test runs
        // it.
        val target = CallbackTarget(Executor { tasks += it }) { analyzed += it }
        target.cached = frame
        val owned = WeakOwnerRef(target)
        ClosingCallback(owned, 0).complete(frame)
        tasks.single().run()
        assertEquals(listOf(frame), analyzed)
        // With the weak reference cleared there is no owner, so completing schedules nothing
        // further.
        owned.ownerRef.clear()
        ClosingCallback(owned, 0).complete(frame)
        assertEquals(1, tasks.size)

        val reader = SituationDecoder()
        val listenerHeldLock = mutableListOf<Boolean>()
        reader.closeListener = CompletionHandler { listenerHeldLock += Thread.holdsLock(reader.lock) }
        reader.openCount = 2
        // With 1 the callback releases one use: the count drops from 2 to 1, close() while a use
        // remains does not close, and the final release does.
        val release = ClosingCallback(reader, 1)
        release.complete(frame)
        assertEquals(1, reader.openCount)
        reader.close()
        assertFalse(reader.closed)
        release.complete(frame)
        assertTrue(reader.closed)
        // The close listener ran twice, neither time while the reader's lock was held.
        assertEquals(listOf(false, false), listenerHeldLock)

        val notAsked = SituationDecoder().apply { openCount = 1 }
        // With 2 the decoder stays open after completion.
        ClosingCallback(notAsked, 2).complete(frame)
        assertFalse(notAsked.closed)
    }
}
