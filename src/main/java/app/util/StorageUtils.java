package app.util;

import android.os.Environment;

public final class StorageUtils {

    private StorageUtils() {}

    /** The external storage directory's path, without a trailing slash. */
    public static String getStorageRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
