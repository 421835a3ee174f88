package lu.torrarix.foza.SleepyFox;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Process-wide handles of the app.
 */
public final class AppGlobals {

    private AppGlobals() {}

    /** The application context. */
    public static Context getAppContext() {
        return Utils.getApp();
    }
}
