/*
 * Checks that emitBits sends a snapshot's extra indices first, then the set bits of the low word,
 * then those of the high word, each offset by the base value, to a FlowCollector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class BitSetEmitCoroutineTest {
    private fun collect(parent: StateSnapshotParent): List<Int> {
        val out = mutableListOf<Int>()
        runBlocking {
            emitBits(parent, object : FlowCollector<Int> {
                override suspend fun emit(value: Int) {
                    out += value
                }
            })
        }
        return out
    }

    @Test
    fun extraIndicesThenLowThenHighBits() {
        // With base 10, low bits 3 and 63 give 13 and 73, and high bits 0 and 63 give 74 and 137,
        // since high bits count from 64.
        val low = (1L shl 3) or Long.MIN_VALUE
        val high = 1L or Long.MIN_VALUE
        assertEquals(listOf(2, 500, 13, 73, 74, 137), collect(StateSnapshotParent(low, high, 10, intArrayOf(2, 500))))
        // Zero words with a null extra array emit nothing.
        assertEquals(emptyList<Int>(), collect(StateSnapshotParent(0L, 0L, 10, null)))
    }
}
