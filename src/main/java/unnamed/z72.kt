package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** kotlinx.coroutines' FlowCollector of Int under its short name; c is emit. */
interface z72 : FlowCollector<Int> {
    suspend fun c(value: Int) = emit(value)
}
