/*
 * Checks the six base URLs that UrlConfig builds. It covers the https defaults on the default
 * host, the prefixes an environment adds, that the choice is saved for later instances, the switch
 * to http when another host is saved, and a game base that never reads as null. Each test builds
 * its own UrlConfig, and Robolectric gives each test a fresh application, so saved preferences
 * don't carry over between tests.
 */
package app.endpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class UrlConfigTest {

    @Before
    public void setUp() {
        // UrlConfig's preferences are opened through Utils.getApp(), which needs this application.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private static String bases(UrlConfig config) {
        // Joins the bases in one fixed order (api, user, game, yxh, image, click) so a single
        // string compare checks all six.
        return config.getApiBase() + " " + config.getUserBase() + " " + config.getGameBase() + " "
                + config.getYxhBase() + " " + config.getImageBase() + " " + config.getClickBase();
    }

    @Test
    public void defaultBasesUseHttpsOnTheDefaultHost() {
        assertEquals("https://yxh34.mainhost.example/ https://u.mainhost.example/ https://game.gamehost.example/ "
                        + "https://yxh34.mainhost.example/ https://image.mainhost.example/ https://click.clickhost.example/",
                bases(new UrlConfig()));
    }

    @Test
    public void environmentSwitchesPrefixesAndIsSaved() {
        UrlConfig config = new UrlConfig();

        // Environment a rewrites the api, user, game and click hosts with its aa prefix and leaves
        // the yxh and image bases as they were.
        config.setEnvironment(UrlConfig.Environment.a);
        assertEquals("https://aaapi.mainhost.example/ https://aau.mainhost.example/ https://aagame.gamehost.example/ "
                        + "https://yxh34.mainhost.example/ https://image.mainhost.example/ https://aaclick.clickhost.example/",
                bases(config));
        assertTrue(config.isEnvironmentA());

        config.setEnvironment(UrlConfig.Environment.c);
        // A fresh instance reads the environment saved by the call above, so it starts in c.
        UrlConfig later = new UrlConfig();
        assertEquals("https://ccapi.mainhost.example/", later.getApiBase());
        assertEquals("https://ccclick.clickhost.example/", later.getClickBase());
        assertTrue(later.isEnvironmentC());
        assertFalse(later.isEnvironmentA());

        // null clears the environment, so the bases match a default instance; the api check
        // confirms that c did not stay saved.
        config.setEnvironment(null);
        assertEquals(bases(new UrlConfig()), bases(config));
        assertEquals("https://yxh34.mainhost.example/", config.getApiBase());
    }

    @Test
    public void applySchemeTurnsToHttpOnAnotherSavedHost() {
        UrlConfig config = new UrlConfig();
        config.applyScheme();
        assertEquals("https://yxh34.mainhost.example/", config.getApiBase());

        // commit writes at once, so the next applyScheme already reads the other host.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppPreferences.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(AppPreferences.KEY_HOST, "OTHER.example").commit();
        config.applyScheme();
        // Applied again, the other host stays in force.
        config.applyScheme();

        // With another host every base but click moves to http. Those on the main host take the
        // new host, game keeps gamehost, and click keeps https on clickhost.
        assertEquals("http://yxh34.OTHER.example/ http://u.OTHER.example/ http://game.gamehost.example/ "
                        + "http://yxh34.OTHER.example/ http://image.OTHER.example/ https://click.clickhost.example/",
                bases(config));
    }

    @Test
    public void gameBaseIsNeverNull() {
        UrlConfig config = new UrlConfig();
        // The field is set to null directly; the getter still gives "".
        config.gameBase = null;

        assertEquals("", config.getGameBase());
    }
}
