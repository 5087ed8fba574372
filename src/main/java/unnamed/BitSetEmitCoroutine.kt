/*
 * Emits a snapshot's indices to a flow: extra indices first, then the set bits of the low and high
 * 64-bit words, ascending.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend fun emitBits(
    owner: StateSnapshotParent,
    collector: FlowCollector<Int>
) {
    val low = owner.lowBits
    val high = owner.highBits
    val offset = owner.offset
    owner.extraIndices?.forEach { index ->
        collector.emit(index)
    }
    if (low != 0L) {
        for (bit in 0 until java.lang.Long.SIZE) {
            if ((low and (1L shl bit)) != 0L) {
                collector.emit(offset + bit)
            }
        }
    }
    if (high != 0L) {
        for (bit in 0 until java.lang.Long.SIZE) {
            if ((high and (1L shl bit)) != 0L) {
                // High bits sit 64 above offset, so bit 2 with offset 10 emits 76.
                collector.emit(offset + java.lang.Long.SIZE + bit)
            }
        }
    }
}
