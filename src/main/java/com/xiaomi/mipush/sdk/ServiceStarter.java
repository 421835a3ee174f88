/*
 * Starts an Android service from a stored Intent when run. Any exception from startService is
 * caught and only its message is logged, so the running thread continues.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import lu.torrarix.foza.SleepyFox.Logger;

public final class ServiceStarter implements Runnable {
  public final Intent intent;
  public final Context context;

  public ServiceStarter(Context context, Intent intent) {
    this.context = context;
    this.intent = intent;
  }

  @Override
  public void run() {
    try {
      context.startService(intent);
    } catch (Exception e) {
      Logger.log(e.getMessage());
    }
  }
}
