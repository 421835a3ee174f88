package lu.torrarix.foza.SleepyFox;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A utility class with methods for file and URL manipulation.
 */
public class FileUtil extends ContextAwareBase {
    /**
     * 32 * 1024 = 32768 bytes read and written per loop pass in copyFile.
     */
    public static final int BUFFER_SIZE = 32 * 1024;

    public FileUtil(ConfigContext clientContext) {
        setContext(clientContext);
    }

    /**
     * Try to create all the parent directories in a file hierarchy.
     *
     * @param file path to file whose parents need to be created
     * @return true if all parents can be created or exist otherwise false
     */
    static public boolean ensureParentDirectory(File file) {
        // A bare name such as "a.txt" has no parent, so it needs no directories.
        final File parentFile = file.getParentFile();
        if (parentFile == null) {
            // No parent directory, so there is nothing to do.
            return true;
        } else {
            parentFile.mkdirs(); // ensure all parent directories are created

            // The result of mkdirs() is not relied on; exists() also covers directories that were
            // already there.
            if (!parentFile.exists()) {
                return false;
            }
            return true;
        }
    }

    static public URL toUrl(final File file) {
        try {
            // A File URI always forms a valid file: URL, so the exception is wrapped as unchecked
            // rather than declared.
            return file.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new RuntimeException("Unexpected exception on file [" + file
                                       + "]", e);
        }
    }

    /**
     * Returns the file path. If 'path' is an absolute path, or 'prefix' is null
     * or blank, then 'path' is returned, else 'path' is joined to 'prefix'.
     *
     * @return file path
     */
    public static String joinPath(String prefix, String path) {
        // The first argument is placed in front: ("conf", "a.xml") gives "conf/a.xml". A null or
        // blank first argument, or an absolute path like "/etc/a.xml", returns the path unchanged.
        if ((prefix == null) || StringHelper.isEmpty(prefix.trim()) || new File(path).isAbsolute()) {
            return path;
        } else {
            return prefix + '/' + path;
        }
    }

    public void copyFile(final String src, final String dest) throws CopyFailedException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            inputStream = new BufferedInputStream(new FileInputStream(src));
            outputStream =
                    new BufferedOutputStream(new FileOutputStream(dest));

            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // Closing inside try lets a failed final flush on close become a CopyFailedException.
            // Setting the fields to null keeps finally from closing them twice.
            inputStream.close();
            inputStream = null;
            outputStream.close();
            outputStream = null;
        } catch (IOException e) {
            String msg = "Failed to copy [" + src + "] to [" + dest + "]";
            addError(msg, e);
            throw new CopyFailedException(msg);
        } finally {
            // Only reached after an earlier failure. Close errors here are dropped so they don't
            // hide the CopyFailedException already thrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
