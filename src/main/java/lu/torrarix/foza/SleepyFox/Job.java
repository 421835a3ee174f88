package lu.torrarix.foza.SleepyFox;

/**
 * Work that a queue runs, known by its key.
 */
public final class Job {

    private Job() {}

    /** A runnable job; jobs with the same key are the same work. */
    public abstract static class Base implements Runnable {
        public abstract String getJobKey();
    }
}
