package lu.torrarix.foza.SleepyFox;

/**
 * Something with a lifecycle, told when it starts.
 */
public interface LifecycleOwner {
    void onStart();
}
