// Stand-in for the mini-game SDK's sign-in service, which no registry serves: it signs no one in. It only
// reads the signed-in user kept in SharedPreferences and clears it on logout.
package com.tencent.qqmini.minigame.opensdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class OpenSdkLoginManager {

    public static final String PREFS_NAME = "mini_sdk_login";
    public static final String KEY_NICK_NAME = "nick_name";

    private OpenSdkLoginManager() {}

    /** The signed-in user. */
    public static class UserInfo {
        public final String nickName;

        public UserInfo(String nickName) {
            this.nickName = nickName;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The signed-in user, or null when no one is signed in. */
    public static UserInfo getUserInfoFromSp(Context context) {
        String nickName = prefs(context).getString(KEY_NICK_NAME, null);
        return nickName == null ? null : new UserInfo(nickName);
    }

    public static void logout(Context context) {
        prefs(context).edit().clear().apply();
    }
}
