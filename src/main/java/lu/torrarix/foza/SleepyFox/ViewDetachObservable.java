/*
 * Turns a View's detach-from-window event into an RxJava Observable source. Each subscription
 * registers a listener that emits EMPTY_SIGNAL on every detach, and disposing removes that
 * listener. Subscription must happen on the main thread.
 */
package lu.torrarix.foza.SleepyFox;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

/**
 * view 分离
 */
public final class ViewDetachObservable implements ObservableOnSubscribe<Object> {
    /**
     * The same sentinel object is emitted every time; only the moment of emission matters.
     */
    public static final Object EMPTY_SIGNAL = new Object();
    public final View view;

    public ViewDetachObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        // Throws if subscribe runs off the main thread, where attaching a View listener is not
        // allowed.
        MainThreadDisposable.verifyMainThread();
        final ViewDetachDisposable observer = new ViewDetachDisposable(emitter);
        // The disposable is set before the listener is added, so disposing always removes it from
        // the view.
        emitter.setDisposable(observer);
        view.addOnAttachStateChangeListener(observer);
    }

    public class ViewDetachDisposable extends MainThreadDisposable implements View.OnAttachStateChangeListener {

        public final ObservableEmitter<Object> emitter;

        public ViewDetachDisposable(ObservableEmitter<Object> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onDispose() {
            // MainThreadDisposable runs this on the main thread even when disposal starts
            // elsewhere.
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // The stream never completes on its own; it emits on each detach until disposed.
            emitter.onNext(EMPTY_SIGNAL);
        }
    }
}
