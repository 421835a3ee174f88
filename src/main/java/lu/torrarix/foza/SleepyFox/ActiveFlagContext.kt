/*
 * Coroutine context element holding a mutable active flag, looked up by its companion Key.
 */
package lu.torrarix.foza.SleepyFox

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ActiveFlagContext : AbstractCoroutineContextElement(Key) {
    @JvmField
    var active: Boolean = false

    companion object Key : CoroutineContext.Key<ActiveFlagContext>
}
