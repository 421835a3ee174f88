/*
 * SharingStarted that emits START the first time the subscriber count is above zero and emits no
 * other command afterward.
 */
package lu.torrarix.foza.SleepyFox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

class StartedLazily : SharingStarted {

    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flow {
        // The flag lives per collection of the command flow.
        var started = false
        subscriptionCount.collect { count ->
            if (count > 0 && !started) {
                started = true
                emit(SharingCommand.START)
            }
        }
        // Never emits STOP command when upstream completes when using lazy
        // started flow sharing
    }

    override fun toString(): String = "SharingStarted.Lazily"
}
