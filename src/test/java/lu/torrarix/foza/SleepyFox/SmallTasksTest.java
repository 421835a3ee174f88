/*
 * Checks two small helpers. PrefsWriteTask must write a string preference that can be read back at
 * once. StartLifecycleListener must call its owner from onStart but not from onCreate.
 */
package lu.torrarix.foza.SleepyFox;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallTasksTest {

    @Test
    public void prefsWriteTaskWritesTheStringBeforeItReturns() {
        Context app = RuntimeEnvironment.getApplication();

        // The value is read right after run returns, with nothing waited on, so the write must
        // already be visible.
        new PrefsWriteTask(new ContextHolder(app), "push_prefs", "token", "abc").run();

        assertEquals("abc", app.getSharedPreferences("push_prefs", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void startLifecycleListenerForwardsOnlyTheStart() {
        AtomicInteger starts = new AtomicInteger();
        // LifecycleOwner has a single abstract method here, so a method reference can count each
        // call the listener makes.
        LifecycleOwner owner = starts::incrementAndGet;
        StartLifecycleListener listener = new StartLifecycleListener();

        listener.onCreate(owner);
        assertEquals(0, starts.get());
        listener.onStart(owner);
        assertEquals(1, starts.get());
    }
}
