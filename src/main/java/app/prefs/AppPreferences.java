package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import app.constants.AppConstants;

/**
 * The app's saved settings, kept in the application's SharedPreferences.
 */
public class AppPreferences {

    public static final String PREFS_NAME = "app_prefs";
    public static final String KEY_ENVIRONMENT = "environment";
    public static final String KEY_HOST = "host";

    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The saved environment's name; empty when none is saved. */
    public String getEnvironment() {
        return prefs().getString(KEY_ENVIRONMENT, "");
    }

    public void setEnvironment(String environment) {
        prefs().edit().putString(KEY_ENVIRONMENT, environment).apply();
    }

    /** The saved host; AppConstants.HOST_DOMAIN when none is saved. */
    public String getHost() {
        return prefs().getString(KEY_HOST, AppConstants.HOST_DOMAIN);
    }
}
