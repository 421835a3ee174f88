/*
 * Checks that ServiceStarter starts the given intent's service on the given context and keeps any
 * exception from startService away from its caller. The first test reads the started service back
 * from Robolectric. The second uses contexts whose startService throws, and looks for the
 * exception's message in the log under the tag asserted below.
 */
package com.xiaomi.mipush.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServiceStarterTest {

    @Test
    public void startsTheIntentsService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, "com.example.PushService"));

        new ServiceStarter(app, intent).run();

        // Intent does not override equals, so this passes only if the very intent passed in was
        // the one started.
        assertEquals(intent, shadowOf(app).getNextStartedService());
    }

    @Test
    public void aStartThatThrowsIsLoggedAndDoesNotReachTheCaller() {
        ContextWrapper refusing = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("not allowed to start service");
            }
        };
        ContextWrapper silent = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ComponentName startService(Intent service) {
                throw new SecurityException();
            }
        };

        // Neither call may throw, or the test fails at the first exception that escapes.
        new ServiceStarter(refusing, new Intent()).run();
        new ServiceStarter(silent, new Intent()).run();

        assertTrue(ShadowLog.getLogsForTag("MiPush").stream()
                .anyMatch(log -> log.msg.equals("not allowed to start service")));
        // The SecurityException has no message, yet an entry whose text is the four letters null
        // must appear. So a missing message is still logged.
        assertTrue(ShadowLog.getLogsForTag("MiPush").stream().anyMatch(log -> log.msg.equals("null")));
    }
}
