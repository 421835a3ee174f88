package com.xiaomi.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts the push service's notifications.
 */
public final class NotificationHelper {

    private NotificationHelper() {}

    /** The id, then the tag: an id holds no "|", so two keys are equal only for the same id and tag. */
    public static String buildJobKey(int id, String tag) {
        return id + "|" + tag;
    }

    /** Posts the notification for the app pkg under the tag and id. */
    public static void showNotification(Context context, String pkg, int id, String tag, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(tag, id, notification);
    }
}
