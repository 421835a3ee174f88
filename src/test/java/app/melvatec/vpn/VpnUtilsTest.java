/*
 * Checks the VpnUtils helpers one by one: the debuggable flag, the Android id, random ids, asset
 * text, JSON merging by a class's fields, picking two lines with different endpoints, zipping a
 * folder, and the dialog shown when another app holds the VPN. setUp hands Robolectric's
 * application to Utils, which the helpers that take no Context rely on. Files are written under a
 * TemporaryFolder that JUnit deletes after each test.
 */
package app.melvatec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.zx.a2_melvatec.bean.line.SocksDefaultListBean.LineListBean.RegionNameListBean.LineInfoListBean;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VpnUtilsTest {

    /** The fields mergeJsonByFields takes from the update. */
    public static class LineConfig {
        /**
         * Both fields must be in the update; an update holding only port gives "".
         */
        int port;
        String host;
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
    }

    /**
     * Only the endpoint IP is set, since selectTwoDistinctLines tells lines apart by it.
     */
    private static LineInfoListBean line(String ip) {
        LineInfoListBean line = new LineInfoListBean();
        line.endpointIp = ip;
        return line;
    }

    @Test
    public void isDebuggableFollowsTheManifestFlag() {
        assertFalse(VpnUtils.isDebuggable());

        // The answer changes when the flag flips after the first call, so the flag is read on each
        // call.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(VpnUtils.isDebuggable());
    }

    @Test
    public void getAndroidIdGivesTheSettingsAndroidId() {
        // A device hands Settings.System's android_id on to Settings.Secure; Robolectric keeps the two apart.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a");

        // The value returned is the one stored in Settings.System under the android_id key.
        assertEquals("5f2c9a", VpnUtils.getAndroidId());
    }

    @Test
    public void randomUuidIsThirtyTwoLowerHexCharactersNewEachCall() {
        String uuid = VpnUtils.randomUuid();

        // Thirty-two lower hex characters are a UUID's 36-character text without its four dashes.
        assertTrue(uuid, uuid.matches("[0-9a-f]{32}"));
        assertNotEquals(uuid, VpnUtils.randomUuid());
    }

    @Test
    public void readAssetTextJoinsLinesAndGivesEmptyForAMissingAsset() {
        // The asset's lines are joined with nothing between them, and a missing asset gives ""
        // rather than an exception.
        assertEquals("firstsecond", VpnUtils.readAssetText("lines.txt", app));
        assertEquals("", VpnUtils.readAssetText("missing.txt", app));
    }

    @Test
    public void mergeJsonByFieldsReplacesTheClassFieldsAndKeepsOtherKeys() throws Exception {
        // port and host come from the update and mode stays from the base. extra, which no
        // LineConfig field names, is left out.
        String merged = VpnUtils.mergeJsonByFields("{\"port\":1,\"host\":\"a\",\"mode\":\"rule\"}",
                "{\"port\":8080,\"host\":\"b\",\"extra\":true}", LineConfig.class.getName());

        JSONObject json = new JSONObject(merged);
        assertEquals(8080, json.getInt("port"));
        assertEquals("b", json.getString("host"));
        assertEquals("rule", json.getString("mode"));
        assertFalse(json.has("extra"));
    }

    @Test
    public void mergeJsonByFieldsGivesEmptyOnBadInput() {
        String name = LineConfig.class.getName();

        // A malformed base, an unknown class name and an update missing a field each give "".
        assertEquals("", VpnUtils.mergeJsonByFields("{bad", "{}", name));
        assertEquals("", VpnUtils.mergeJsonByFields("{}", "{\"port\":1,\"host\":\"a\"}", "no.such.Type"));
        assertEquals("", VpnUtils.mergeJsonByFields("{}", "{\"port\":1}", name));
    }

    @Test
    public void selectTwoDistinctLinesTakesTheFirstAndTheFirstOtherIp() {
        // Index 2 holds the first IP that differs from the first line's A.
        List<LineInfoListBean> lines = List.of(line("A"), line("A"), line("B"), line("C"));
        List<LineInfoListBean> same = List.of(line("A"), line("A"));

        List<LineInfoListBean> chosen = VpnUtils.selectTwoDistinctLines(lines);

        assertEquals(2, chosen.size());
        // The chosen lines are the same objects as the inputs, not copies.
        assertSame(lines.get(0), chosen.get(0));
        assertSame(lines.get(2), chosen.get(1));
        // When no second IP exists, the same list object comes back.
        assertSame(same, VpnUtils.selectTwoDistinctLines(same));
    }

    @Test
    public void zipDirectoryHoldsTheFilesUnderTheFolderName() throws Exception {
        File folder = temp.newFolder("logs");
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.txt"))) {
            out.write("alpha".getBytes(StandardCharsets.UTF_8));
        }
        File zip = new File(temp.getRoot(), "logs.zip");

        VpnUtils.zipDirectory(folder.getPath(), zip.getPath());

        try (ZipFile zipFile = new ZipFile(zip)) {
            // Entry names start with the folder's own name and File.separator.
            ZipEntry entry = zipFile.getEntry("logs" + File.separator + "a.txt");
            assertEquals("alpha", new String(zipFile.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
            // The zip holds one entry only, because the folder itself gets no entry.
            assertEquals(1, zipFile.size());
        }
    }

    @Test
    public void vpnOccupiedDialogOpensVpnSettingsOrOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The app name is put at the front of the dialog's message.
        VpnUtils.showVpnOccupiedDialog(activity, "OtherVpn");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("获取VPN授权失败", shadowOf(dialog).getTitle().toString());
        assertEquals("OtherVpn正在使用VPN，请先关闭后再试", shadowOf(dialog).getMessage().toString());
        assertEquals("去关闭", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button opens the system's VPN settings and closes the dialog; idling the
        // main looper lets the click's posted work run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        VpnUtils.showVpnOccupiedDialog(activity, "OtherVpn");
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button carries the cancel text and only closes the dialog.
        assertEquals("取消", second.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        // The earlier start was already taken by getNextStartedActivity, so null here means this
        // click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
