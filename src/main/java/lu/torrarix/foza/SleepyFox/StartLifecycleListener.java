/*
 * LifecycleObserver that ignores onCreate and forwards onStart to the source owner's own onStart
 * method.
 */
package lu.torrarix.foza.SleepyFox;

import androidx.annotation.NonNull;

public class StartLifecycleListener implements LifecycleObserver {

    @Override
    public void onCreate(@NonNull LifecycleOwner source) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner source) {
        source.onStart();
    }
}
