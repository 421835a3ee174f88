/*
 * Runnable that, given a non-empty path, wraps it in a File and has FileOpener open it from the
 * activity, but only once FileOpener.canOpen approves with an empty callback.
 */
package app.miniapp.ui;

import android.app.Activity;
import android.text.TextUtils;

import java.io.File;

/**
 * Opens the file at the given path from the given activity.
 */
public final class FileOpenTask implements Runnable {
    public final String path;
    public final Activity activity;

    public FileOpenTask(String path, Activity activity) {
        this.path = path;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null or empty path ends the run with nothing opened.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        final File target = new File(path);
        FileOpener.Callback listener = new FileOpener.Callback() {
        };
        if (FileOpener.canOpen(activity, listener)) {
            // The file's own name is passed as its display name.
            FileOpener.open(activity, target, target.getName(), null);
        }
    }
}
