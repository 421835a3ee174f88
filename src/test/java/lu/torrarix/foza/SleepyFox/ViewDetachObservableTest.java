/*
 * Checks ViewDetachObservable as an RxJava ObservableOnSubscribe. Detaching the view must emit one
 * EMPTY_SIGNAL. Disposing the subscription must remove the attach-state listener it installed,
 * which is its ViewDetachDisposable.
 */
package lu.torrarix.foza.SleepyFox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewDetachObservableTest {

    @Test
    public void emitsOnDetachAndDisposingRemovesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        List<View.OnAttachStateChangeListener> removed = new ArrayList<>();
        // Overriding removeOnAttachStateChangeListener records each listener removed while still
        // removing it.
        View view = new View(activity) {
            @Override
            public void removeOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
                removed.add(listener);
                super.removeOnAttachStateChangeListener(listener);
            }
        };
        // Adding the view under the activity's content view attaches it to the window, so removing
        // it below fires a detach.
        parent.addView(view);
        List<Object> signals = new ArrayList<>();

        Disposable disposable = Observable.create(new ViewDetachObservable(view)).subscribe(signals::add);
        parent.removeView(view);

        assertEquals(1, signals.size());
        assertEquals(ViewDetachObservable.EMPTY_SIGNAL, signals.get(0));

        disposable.dispose();
        // A single recorded removal shows that dispose unregisters the listener exactly once.
        assertEquals(1, removed.size());
        assertTrue(removed.get(0) instanceof ViewDetachObservable.ViewDetachDisposable);
    }
}
