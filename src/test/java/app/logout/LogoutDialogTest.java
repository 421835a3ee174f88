/*
 * Checks the logout dialog against a signed-in user: it shows a tip and the saved nickname,
 * confirm signs the user out and closes, and cancel only closes. setUp saves the nickname in
 * OpenSdkLoginManager's preferences before the dialog is built and shown, since the name field is
 * filled from them.
 */
package app.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.minigame.opensdk.R;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutDialogTest {

    private Activity activity;
    private LogoutDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit stores the nickname before the dialog is created and reads it.
        activity.getSharedPreferences(OpenSdkLoginManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(OpenSdkLoginManager.KEY_NICK_NAME, "小明").commit();
        dialog = new LogoutDialog(activity, new MiniAppInfo());
        dialog.show();
    }

    @Test
    public void showsTheSignedInUserAndTheTip() {
        assertEquals("当前登录账号", ((TextView) dialog.findViewById(R.id.user_tips)).getText().toString());
        assertEquals("小明", ((TextView) dialog.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void confirmLogsOutAndDismisses() {
        dialog.findViewById(R.id.aouth_logout_conform).performClick();

        // A null user read back means confirm cleared the saved sign-in.
        assertNull(OpenSdkLoginManager.getUserInfoFromSp(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelOnlyDismisses() {
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.aouth_logout_cancel).performClick();

        // Cancel leaves the saved user in place.
        assertNotNull(OpenSdkLoginManager.getUserInfoFromSp(activity));
        assertFalse(dialog.isShowing());
    }
}
