/*
 * Checks LoadingDialogRunnable against a real fragment. The first run must create the fragment's
 * loading prompt with its fixed message and show it. A second run while the prompt is showing must
 * keep the same prompt and leave its text alone.
 */
package lu.torrarix.foza.SleepyFox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.qqmini.sdk.ui.SubscribePermissionSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qm_m.qm_a.qm_b.qm_b.qm_z.qm_p;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogRunnableTest {

    @Test
    public void firstRunMakesAndShowsThePromptAndARunWhileShowingChangesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribePermissionSettingFragment fragment = new SubscribePermissionSettingFragment(activity);
        LoadingDialogRunnable task = new LoadingDialogRunnable(fragment);

        task.run();
        qm_p prompt = SubscribePermissionSettingFragment.qm_d(fragment);
        assertTrue(prompt.isShowing());
        assertEquals("正在获取权限信息，请稍候...", prompt.qm_d.getText().toString());

        // Changing the text lets the second run prove that it did not set the message again.
        prompt.qm_d.setText("changed");
        task.run();
        assertSame(prompt, SubscribePermissionSettingFragment.qm_d(fragment));
        assertEquals("changed", prompt.qm_d.getText().toString());
    }
}
