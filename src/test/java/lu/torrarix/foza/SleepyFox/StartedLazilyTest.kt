/*
 * Checks the sharing policy of StartedLazily. Its command flow emits START once, when the
 * subscription count first turns positive. A later drop to zero or a new rise emits nothing, so
 * STOP never appears.
 */
package lu.torrarix.foza.SleepyFox

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class StartedLazilyTest {

    @Test
    fun emitsStartOnceOnTheFirstPositiveCountAndNeverStop() = runBlocking {
        val subscriptionCount = MutableStateFlow(0)
        val commands = mutableListOf<SharingCommand>()
        // The Unconfined dispatcher runs the collector at once on each value change, so every
        // count set below is seen before the job is cancelled.
        val job = launch(Dispatchers.Unconfined) { StartedLazily().command(subscriptionCount).toList(commands) }

        subscriptionCount.value = 1
        subscriptionCount.value = 0
        subscriptionCount.value = 2
        job.cancel()

        assertEquals(listOf(SharingCommand.START), commands)
    }
}
