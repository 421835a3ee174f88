/*
 * Wraps the display of one notification as a Job. Its key is built from the notification id and
 * tag, which lets the job system identify it. Running it passes all the stored values to
 * NotificationHelper.showNotification.
 */
package com.xiaomi.push.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.os.Build;

import lu.torrarix.foza.SleepyFox.Job;

public final class NotificationTask extends Job.Base {
  public final Context context;
  public final Notification notification;
  public final String packageName;
  public final String tag;
  public final int notificationId;

  public NotificationTask(int notificationId, String tag, Context context, String packageName, Notification notification) {
    super();
    this.notificationId = notificationId;
    this.tag = tag;
    this.context = context;
    this.packageName = packageName;
    this.notification = notification;
  }

  @Override
  public String getJobKey() {
    // The key depends only on the id and tag, so two tasks with the same id and tag share one key.
    return NotificationHelper.buildJobKey(notificationId, tag);
  }

  @Override
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public void run() {
    NotificationHelper.showNotification(context, packageName, notificationId, tag, notification);
  }
}
