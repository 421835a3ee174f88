package lu.torrarix.foza.SleepyFox;

/**
 * Does a task's work with the flags it was queued with.
 */
public interface TaskWorker {
    void runTask(int flags);
}
