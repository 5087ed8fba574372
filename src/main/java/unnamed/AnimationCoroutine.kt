/*
 * Resets a host's index pair and animates its progress back to 0; both animate functions build the
 * same spec.
 */
package unnamed

internal fun resetAnimationIndex(host: AnimationHost, index: Int) {
    val holder = host.indexHolder
    // Example: holder at (3, 0) with index 3 skips stop(); holder at (3, 2) calls stop().
    val changed = holder.first.value() != index || holder.second.value() != 0
    if (changed) {
        host.stopper.stop()
    }
    holder.set(index, 0)
    holder.pending = null
    host.handle?.release()
}

internal suspend fun animateHostProgressFirst(host: AnimationHost) {
    host.progress.animateTo(
        0f,
        SpecFactory.create(1, 0.5f)
    )
}

internal suspend fun animateHostProgressSecond(host: AnimationHost) {
    host.progress.animateTo(
        0f,
        SpecFactory.create(1, 0.5f)
    )
}
