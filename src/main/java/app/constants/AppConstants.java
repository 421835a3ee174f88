/*
 * Holds fixed build values for the app. UrlConfig uses HOST_DOMAIN as its default host and as the
 * host it compares the stored one against. ScreenRecorder uses PACKAGE_NAME as the folder name
 * under the storage root where recordings are saved.
 */
package app.constants;

public final class AppConstants {
    public static final String HOST_DOMAIN = "mainhost.example";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.yxh34";
    public static final String FLAVOR = "shadow";
    public static final String PROJECT_NAME = "yxh34";
    public static final String VERSION_NAME = "6.2.4190";
    public static final int VERSION_CODE = 4190;
    public static final String APP_CODE = "yxh34";
    public static final String CHANNEL = "distributor";
    public static final String OTHER_DOMAIN = "otherhost.example";
    public static final String EXT_PACKAGE = "com.example.yxh34.ext";
    public static final String TEST_PACKAGE = "com.example.foza.test3";
    public static final String TOKEN = "el1qw";
    public static final boolean ENABLED = true;
    public static final String APP_ID = "com.example.yxh34";
    public static final String SIGNATURE = "0C7EF1C64A8197E04A8FEC3586069256";
}
