/*
 * Immutable record of one task run's timing and outcome, nesting sub-step records of the same type
 * to form a tree.
 */
package task.statistics

data class TaskExecutionStatics @JvmOverloads constructor(
    val name: String,
    val runDurationMs: Long,
    val totalRunDurationMs: Long = runDurationMs,   //  总的运行时间，默认跟runDurationMs一样
    val status: TaskStatus = TaskStatus.SUCCESS,
    val message: String = "",
    val subSteps: List<TaskExecutionStatics> = emptyList(),
    val startTime: Long = 0L,
) {
    enum class TaskStatus {
        WAIT, RUNNING, SUCCESS, FAIL, CACHED
    }
}
