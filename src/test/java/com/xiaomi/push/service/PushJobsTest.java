/*
 * Checks two push-service job runnables. TaskRunnable must hand its int argument to its worker
 * when run and report the key it was built with. NotificationTask must post its notification under
 * its tag and id. Its job key must tell apart any two tasks whose id or tag differ.
 */
package com.xiaomi.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Test
    public void taskRunnableRunsItsWorkerWithItsFlagsUnderItsKey() {
        List<Integer> ran = new ArrayList<>();
        // The worker gets the 7 passed as the last argument, and ran::add boxes it into the list.
        TaskRunnable task = new TaskRunnable("sync-7", ran::add, 7);

        task.run();

        assertEquals(List.of(7), ran);
        assertEquals("sync-7", task.getJobKey());
    }

    @Test
    public void notificationTaskPostsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(app, "push").setContentTitle("hello").build();

        new NotificationTask(42, "news", app, app.getPackageName(), notification).run();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // assertSame shows that the manager holds the posted object itself under tag news and id
        // 42.
        assertSame(notification, shadowOf(manager).getNotification("news", 42));
    }

    @Test
    public void notificationTasksDifferingInIdOrTagHaveDifferentKeys() {
        Context app = RuntimeEnvironment.getApplication();
        // A null notification is enough here, since only getJobKey is called and run never is.
        String key = new NotificationTask(1, "12", app, "p", null).getJobKey();

        assertEquals(key, new NotificationTask(1, "12", app, "p", null).getJobKey());
        assertNotEquals(key, new NotificationTask(2, "12", app, "p", null).getJobKey());
        assertNotEquals(key, new NotificationTask(1, "13", app, "p", null).getJobKey());
        // Id 11 with tag 2 and id 1 with tag 12 both join to the digits 112. So the key must keep
        // id and tag apart rather than simply concatenate them.
        assertNotEquals(key, new NotificationTask(11, "2", app, "p", null).getJobKey());
    }
}
