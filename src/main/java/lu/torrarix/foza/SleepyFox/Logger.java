package lu.torrarix.foza.SleepyFox;

import android.util.Log;

/**
 * Writes the push SDK's messages to the Android log.
 */
public final class Logger {

    public static final String TAG = "MiPush";

    private Logger() {}

    /** A null message, as an exception without one gives, is logged as "null". */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
