// Stand-in for the mini-game SDK's logger, which no registry serves: writes to the Android log.
package com.tencent.qqmini.sdk.launcher.log;

import android.util.Log;

public final class QMLog {

    private QMLog() {}

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
