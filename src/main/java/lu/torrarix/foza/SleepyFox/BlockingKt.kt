/*
 * Runs block as a BlockingCoroutine tied to the calling thread and returns whatever that
 * coroutine's joinBlocking gives back.
 */
package lu.torrarix.foza.SleepyFox

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2

@Throws(InterruptedException::class)
fun <T> runBlocking(
    context: CoroutineContext = EmptyCoroutineContext,
    block: Function2<CoroutineScope, Continuation<T>, Any?>
): T {
    val currentThread = Thread.currentThread()
    val continuationInterceptor = context.get<ContinuationInterceptor>(ContinuationInterceptor.Key)
    val eventLoop: EventLoop?
    val newContext: CoroutineContext
    // With no interceptor, the thread's event loop is added to the context, so the coroutine is
    // dispatched on this thread's loop.
    if (continuationInterceptor == null) {
        eventLoop = ThreadLocalEventLoop.getEventLoop()
        newContext = GlobalScope
            .newCoroutineContext(context.plus(eventLoop))
    } else {
        // A given interceptor keeps dispatching; it serves as the event loop only if it is an
        // EventLoop processable from context, otherwise the thread's current loop or null is used.
        eventLoop = (continuationInterceptor as? EventLoop)?.takeIf { it.shouldBeProcessedFromContext() }
            ?: ThreadLocalEventLoop.currentOrNull()
        newContext = GlobalScope
            .newCoroutineContext(context)
    }
    val coroutine = BlockingCoroutine<T>(newContext, currentThread, eventLoop)
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    return coroutine.joinBlocking()
}
