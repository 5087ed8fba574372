/*
 * Checks coroutine helpers that feed values from a flow or a host's changes into a callback, and
 * helpers that reset an animation index and run progress back to zero. The observeScope test holds
 * its first pass open with a deferred, to show that changes arriving meanwhile start no second
 * loop and are served by one more pass afterwards. Children of the timeout scope's job count as
 * the running loops.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test

class ObserveAnimationCoroutineTest {
    @Test
    fun observesValuesAndRunsOneDrainingLoopAtATime() = runBlocking {
        // The timeout turns a loop that never ends into a failure rather than a hang.
        withTimeout(5_000) {
            val host = ObserveHost()
            val observed = mutableListOf<Int>()
            observeValue(host, { v: Int -> observed += v }, flowOf(1, 2, 3))
            assertEquals(listOf(1, 2, 3), observed)

            val passes = mutableListOf<Int>()
            val firstPassMayEnd = CompletableDeferred<Unit>()
            observeScope(this, host) { v: Int ->
                passes += v
                if (passes.size == 1) firstPassMayEnd.await()
            }
            val loops = { coroutineContext.job.children.toList() }
            host.change(1)
            // yield lets the first loop start and suspend in await before the next changes arrive.
            yield()
            host.change(2)
            host.change(3)
            assertEquals(1, loops().size)
            firstPassMayEnd.complete(Unit)
            loops().joinAll()
            // The changes that came in during the pass run it once more.
            assertEquals(listOf(1, 1), passes)
            host.change(4)
            loops().joinAll()
            assertEquals(listOf(1, 1, 4), passes)
        }
    }

    @Test
    fun resetsTheIndexAndAnimatesProgressBack() = runBlocking {
        var stops = 0
        var releases = 0
        val host = AnimationHost({ stops++ }, { releases++ })
        val holder = host.indexHolder
        holder.set(3, 0)
        holder.pending = "key"
        resetAnimationIndex(host, 3)
        assertEquals(0, stops)
        assertNull(holder.pending)
        assertEquals(1, releases)
        holder.set(3, 25)
        // With a non-zero second value the same index now calls stop and sets second back to 0.
        resetAnimationIndex(host, 3)
        assertEquals(1, stops)
        assertEquals(0, holder.second.value())
        // A different index also calls stop and stores the new index in first.
        resetAnimationIndex(host, 5)
        assertEquals(2, stops)
        assertEquals(5, holder.first.value())
        // A host with no release callback at index 0 calls stop no further.
        resetAnimationIndex(AnimationHost({ stops++ }, null), 0)
        assertEquals(2, stops)

        host.progress.value = 1f
        animateHostProgressFirst(host)
        assertEquals(0f, host.progress.value, 0f)
        host.progress.value = 40f
        animateHostProgressSecond(host)
        assertEquals(0f, host.progress.value, 0f)
    }
}
