package lu.torrarix.foza.SleepyFox;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.minigame.opensdk.R;

/**
 * Fills a view's user fields from the signed-in user.
 */
public final class UserInfoViewBinder {

    private UserInfoViewBinder() {}

    /** Shows the user's nickname; with no user signed in the field stays empty. */
    public static void bindUserInfo(Context context, View root, OpenSdkLoginManager.UserInfo userInfo) {
        TextView name = root.findViewById(R.id.user_name);
        name.setText(userInfo == null ? "" : userInfo.nickName);
    }
}
