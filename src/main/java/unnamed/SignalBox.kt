package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * Lets one draining loop run at a time: signal() starts the loop (false) or, with one running,
 * leaves a change for it (true); drain() after each pass says whether changes came in meanwhile
 * (true, run again) or ends the loop (false).
 */
class SignalBox {
    private val state = AtomicInteger(IDLE)

    fun signal(): Boolean {
        while (true) {
            when (state.get()) {
                IDLE -> if (state.compareAndSet(IDLE, RUNNING)) return false
                RUNNING -> if (state.compareAndSet(RUNNING, PENDING)) return true
                else -> return true
            }
        }
    }

    fun drain(): Boolean {
        while (true) {
            when (state.get()) {
                PENDING -> if (state.compareAndSet(PENDING, RUNNING)) return true
                RUNNING -> if (state.compareAndSet(RUNNING, IDLE)) return false
                else -> return false
            }
        }
    }

    private companion object {
        const val IDLE = 0
        const val RUNNING = 1
        const val PENDING = 2
    }
}
