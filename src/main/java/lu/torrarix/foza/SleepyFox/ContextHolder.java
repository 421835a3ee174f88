package lu.torrarix.foza.SleepyFox;

import android.content.Context;

/**
 * Holds the Context that tasks such as PrefsWriteTask work in.
 */
public class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public static Context getContext(ContextHolder holder) {
        return holder.context;
    }
}
