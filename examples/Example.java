/*
 * Runs a few of the app's classes once on small input and prints each result, with no assertions,
 * so the output is for reading. Utils.init comes first because AppPreferences and the rest reach
 * the application through Utils.getApp(). The steps share nothing except that application and the
 * preferences that setEnvironment saves.
 */
import app.endpoints.UrlConfig;
import app.lormebex.ScreenRecorder;
import app.melvatec.vpn.VpnUtils;
import com.xiaomi.mipush.sdk.CommandSwitchMap;
import com.xiaomi.push.service.TaskRunnable;
import com.blankj.utilcode.util.Utils;
import jalnotec.decode.AudioDecoder;
import lu.torrarix.foza.SleepyFox.ApiRegistry;
import lu.torrarix.foza.SleepyFox.ActionType;
import lu.torrarix.foza.SleepyFox.AppendablesKtKt;
import lu.torrarix.foza.SleepyFox.ButtonStyler;
import lu.torrarix.foza.SleepyFox.RatioCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls some of the classes' jobs on small input and prints what comes back. Robolectric is the
 * Android host. Run: mvn -B -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    public static class Greeter extends ApiRegistry.ServiceBase {}

    public static class EnglishGreeter extends Greeter {}

    @Test
    public void run() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        UrlConfig urls = UrlConfig.getInstance();
        urls.setEnvironment(UrlConfig.Environment.c);
        System.out.println("UrlConfig in environment c: api " + urls.getApiBase() + ", game " + urls.getGameBase());

        ScreenRecorder screen = ScreenRecorder.getInstance();
        // The arguments are landscape, width, height, quality and bit rate, and a zero keeps the
        // current value. Only quality changes, to 2, and landscape is forced; width stays 1080 and
        // the bit rate stays 2 * 1024 * 1024.
        screen.configure(true, 0, 0, 2, 0);
        // getOutputDir prints null here because WRITE_EXTERNAL_STORAGE was never granted.
        System.out.println("ScreenRecorder: " + screen.width + "x" + screen.height + " quality " + screen.getQuality()
                + ", output folder without storage permission: " + screen.getOutputDir());

        // Each field declared by the named class is copied from the second JSON into the first,
        // and the first's other keys, such as name, are kept. The result is "" if the update lacks
        // one of those fields or either text is malformed.
        System.out.println("VpnUtils.mergeJsonByFields with RatioCounter's fields: " + VpnUtils.mergeJsonByFields(
                "{\"ratio\":0,\"count\":0,\"name\":\"line\"}", "{\"ratio\":0.5,\"count\":3}", RatioCounter.class.getName()));

        new TaskRunnable("sync", flags -> System.out.println("TaskRunnable ran its worker with flags " + flags), 3).run();
        // The table is indexed by ordinal; Subscription is fourth in ActionType, so index 3 is
        // read.
        System.out.println("CommandSwitchMap: Subscription is case "
                + CommandSwitchMap.$SwitchMap$lu$torrarix$foza$SleepyFox$ActionType[ActionType.Subscription.ordinal()]);

        ButtonStyler styler = new ButtonStyler(RuntimeEnvironment.getApplication());
        ButtonStyler.ButtonConfig button = new ButtonStyler.ButtonConfig();
        button.type = "text";
        button.text = "开始游戏";
        // The view is cast to Button below, which throws ClassCastException if a "text" config
        // yields any other view.
        styler.bind(button, null);
        System.out.println("ButtonStyler made a " + styler.getView().getClass().getSimpleName() + " reading "
                + ((android.widget.Button) styler.getView()).getText());

        // Only the subclass is registered, while the lookup below asks for its parent Greeter; the
        // printed name shows which class answered.
        ApiRegistry.register(EnglishGreeter.class);
        System.out.println("ApiRegistry: " + ApiRegistry.describe()
                + " -> " + ApiRegistry.getService(Greeter.class).getClass().getSimpleName());

        byte[] block = new byte[4];
        // ByteArrayDataSource is an inner class and needs an AudioDecoder instance. Asking for 4
        // bytes at offset 4 of the 6-byte text leaves only 2, so the count shows how a short tail
        // is handled.
        int read = new AudioDecoder().new ByteArrayDataSource("abcdef".getBytes()).readAt(4, block, 0, 4);
        System.out.println("ByteArrayDataSource.readAt(4, 4 bytes) of \"abcdef\": " + read);

        System.out.println("appendAll: " + AppendablesKtKt.appendAll(new StringBuilder(), "one ", "two"));
    }
}
