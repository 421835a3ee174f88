/*
 * Runnable that stores one string value under a key in a named SharedPreferences file, using the
 * Context that ContextHolder.getContext returns for host.
 */
package lu.torrarix.foza.SleepyFox;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsWriteTask implements Runnable {

    public final ContextHolder host;
    public final String prefsName;
    public final String key;
    public final String value;

    public PrefsWriteTask(
            ContextHolder host,
            String prefsName,
            String key,
            String value
    ) {
        this.host = host;
        this.prefsName = prefsName;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // 获得SharedPreferences
        SharedPreferences prefs = ContextHolder.getContext(host)
                .getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        // The commit that follows writes on the running thread and blocks until it finishes; its
        // boolean result is ignored.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // 同步提交，确保写入完成
        editor.commit();
    }
}
