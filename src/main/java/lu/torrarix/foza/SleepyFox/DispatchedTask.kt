/*
 * Runnable base with a submission time and a task context supplying its mode.
 */
package lu.torrarix.foza.SleepyFox

abstract class DispatchedTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable {
    constructor() : this(0, NonBlockingContext)
    fun getTaskMode(): Int = taskContext.getTaskMode()
}
