package app.miniapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Opens a file with the system's viewer for its type. The file is handed over through the
 * FileProvider that the manifest declares.
 */
public final class FileOpener {

    /** Hears about an open; it holds no calls of its own. */
    public interface Callback {
    }

    private FileOpener() {}

    /** An activity that is there and not finishing can open files. */
    public static boolean canOpen(Activity activity, Callback callback) {
        return activity != null && !activity.isFinishing();
    }

    /** Opens the file; its type comes from the extension of name, any type when unknown. */
    public static void open(Activity activity, File file, String name, Callback callback) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
