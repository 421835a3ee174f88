package lu.torrarix.foza.SleepyFox;

import androidx.annotation.NonNull;

/**
 * Hears the lifecycle of a LifecycleOwner.
 */
public interface LifecycleObserver {
    void onCreate(@NonNull LifecycleOwner source);

    void onStart(@NonNull LifecycleOwner source);
}
