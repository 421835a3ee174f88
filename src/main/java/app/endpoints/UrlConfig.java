/*
 * Builds the base URLs that requests start from and keeps them in one shared instance. The URLs
 * come from a stored environment name, a scheme and the domain fields. The constructor,
 * setEnvironment and applyScheme all end in refreshUrls, which rewrites all six base fields
 * together. Public scheme or domain fields that are changed directly take effect only after that
 * call. The environment is kept in AppPreferences and read again on each check rather than cached.
 * applyScheme switches between the built-in host over https and a stored custom host over plain
 * http.
 */
package app.endpoints;

import app.constants.AppConstants;
import app.prefs.AppPreferences;

/**
 * Builds the base URLs from the selected environment, scheme and host.
 */
public class UrlConfig {

    /**
     * Created when the class loads, and the constructor reads preferences at that moment, so
     * AppPreferences must already be usable the first time UrlConfig is touched.
     */
    public static UrlConfig sInstance = new UrlConfig();
    public String secondaryDomain = "gamehost.example";
    public String clickDomain = "clickhost.example";
    public String scheme = "https";
    public String baseDomain = AppConstants.HOST_DOMAIN;

    public String userBase;
    public String gameBase;
    public String apiBase;
    public String yxhBase;
    public String imageBase;
    public String clickBase;

    // constant names are stored in preferences and compared by name
    public enum Environment {
        a, c
    }

    public static UrlConfig getInstance() {
        return sInstance;
    }

    public UrlConfig() {
        refreshUrls();
    }

    public boolean isEnvironmentC() {
        String env = AppPreferences.getInstance().getEnvironment();
        return Environment.c.name().equalsIgnoreCase(env);
    }

    public String getApiBase() {
        return apiBase;
    }

    public String getYxhBase() {
        return yxhBase;
    }

    public String getImageBase() {
        return imageBase;
    }

    public String getUserBase() {
        return userBase;
    }

    public String getClickBase() {
        return clickBase;
    }

    public String getGameBase() {
        return gameBase != null ? gameBase : "";
    }

    public boolean isHostDefault() {
        String defaultHost = AppPreferences.getInstance().getHost();
        // The comparison ignores case, so a stored "MainHost.Example" still counts as the default
        // host and keeps https.
        return defaultHost.equalsIgnoreCase(AppConstants.HOST_DOMAIN);
    }

    public boolean isEnvironmentA() {
        String env = AppPreferences.getInstance().getEnvironment();
        return Environment.a.name().equalsIgnoreCase(env);
    }

    public final void refreshUrls() {
        String api = "yxh34";
        String user = "u";
        String game = "game";
        String click = "click";

        String env = AppPreferences.getInstance().getEnvironment();
        if (Environment.a.name().equalsIgnoreCase(env)) {
            api = "aaapi";
            user = "aau";
            game = "aagame";
            click = "aaclick";
        } else if (Environment.c.name().equalsIgnoreCase(env)) {
            api = "ccapi";
            user = "ccu";
            game = "ccgame";
            click = "ccclick";
        }

        apiBase = scheme + "://" + api + "." + baseDomain + "/";
        userBase = scheme + "://" + user + "." + baseDomain + "/";
        // gameBase is built on secondaryDomain, so it never follows a custom host set by
        // applyScheme.
        gameBase = scheme + "://" + game + "." + secondaryDomain + "/";
        yxhBase = scheme + "://yxh34." + baseDomain + "/";
        imageBase = scheme + "://image." + baseDomain + "/";
        // The scheme is fixed to https here, so clickBase ignores the http switch made in
        // applyScheme.
        clickBase = "https://" + click + "." + clickDomain + "/";
    }

    public void setEnvironment(Environment environment) {
        // A null environment is stored as an empty string, which refreshUrls treats as the default
        // prefix set.
        String target = environment == null ? "" : environment.name();
        AppPreferences.getInstance().setEnvironment(target);
        refreshUrls();
    }

    /**
     * Sets scheme and baseDomain first and then rebuilds the URLs, so apiBase, userBase, yxhBase
     * and imageBase all move to the new host together.
     */
    public void applyScheme() {
        if (isHostDefault()) {
            scheme = "https";
            baseDomain = AppConstants.HOST_DOMAIN;
        } else {
            scheme = "http";
            baseDomain = AppPreferences.getInstance().getHost();
        }
        refreshUrls();
    }
}
