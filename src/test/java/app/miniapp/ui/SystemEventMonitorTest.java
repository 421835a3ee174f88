/*
 * Drives SystemEventMonitor through real broadcasts and records what reaches a fake mini-game
 * runtime. setUp builds the monitor's inner receiver and registers it with the monitor's own
 * filter, so every broadcast sent here goes through that receiver. Each test then sets the
 * listener, whose supplier decides which runtime, if any, receives events. The runtime lambda
 * records each AppStateEvent as its what code followed by its event name.
 */
package app.miniapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;

import java.util.ArrayList;
import java.util.List;

import lu.torrarix.foza.SleepyFox.AppStateEvent;
import lu.torrarix.foza.SleepyFox.UIProxyListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemEventMonitorTest {

    private Application app;
    private SystemEventMonitor monitor;
    private final List<String> actions = new ArrayList<>();
    private IMiniAppContext runtime;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        monitor = new SystemEventMonitor(app);
        // The receiver is an inner class, so it needs the monitor as its outer instance.
        // Registering it with monitor.filter is what makes the broadcasts below reach it.
        monitor.receiver = monitor.new EventReceiver();
        app.registerReceiver(monitor.receiver, monitor.filter, Context.RECEIVER_NOT_EXPORTED);
        // Every action must be an AppStateEvent, because the cast throws on anything else and
        // fails the test.
        runtime = action -> {
            AppStateEvent event = (AppStateEvent) action;
            actions.add(event.what + " " + event.event);
        };
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery. Idling the main looper runs the receiver before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent dialogsClosed(String reason) {
        return new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason);
    }

    @Test
    public void homeRecentsAndScreenOffReachTheRuntime() {
        monitor.listener = new UIProxyListener(() -> runtime);

        send(dialogsClosed("homekey"));
        send(dialogsClosed("recentapps"));
        send(new Intent(Intent.ACTION_SCREEN_OFF));

        // All three events carry the same what code and differ only in the event name.
        assertEquals(List.of("2053 HOME_PRESS", "2053 RECENT_PRESS", "2053 SCREEN_OFF"), actions);
    }

    @Test
    public void otherReasonsMissingListenerOrRuntimeDoNothing() {
        // No listener is set yet, so even a home press must be dropped.
        send(dialogsClosed("homekey"));

        monitor.listener = new UIProxyListener(() -> runtime);
        send(dialogsClosed("assist"));
        // A close-dialogs intent with no reason extra must be dropped as well.
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // A supplier that returns null gives a proxy with no runtime, so both events below must be
        // dropped.
        monitor.listener = new UIProxyListener(() -> null);
        send(dialogsClosed("homekey"));
        send(new Intent(Intent.ACTION_SCREEN_OFF));

        assertEquals(List.of(), actions);
    }
}
