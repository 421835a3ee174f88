/*
 * Runs FileOpenTask against a Robolectric activity and reads back the activity start it asked for.
 * A real path must give a view intent for a content URI with read permission granted. An empty
 * path must start nothing.
 */
package app.miniapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileOpenTaskTest {

    @Test
    public void aPathOpensThatFileInTheSystemViewer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The file is never written. Only its path feeds the task, and the test expects the type
        // application/pdf for this name.
        File file = new File(activity.getFilesDir(), "report.pdf");

        new FileOpenTask(file.getPath(), activity).run();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The expected URI joins the fixed root prefix with the canonical path, so the path is
        // compared in its resolved form rather than as getPath returned it.
        assertEquals("content://com.example.yxh34.fileprovider/root" + file.getCanonicalPath(),
                intent.getData().toString());
    }

    @Test
    public void anEmptyPathDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new FileOpenTask("", activity).run();

        // Null means no activity start was recorded at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
