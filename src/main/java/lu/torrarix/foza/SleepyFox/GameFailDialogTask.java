/*
 * Runnable that builds a game-failure dialog on a GameDialogHost, shows it, then logs the exposure
 * parameters. run first stores the new dialog in host.failDialog. If the primary icon is null, it
 * calls GameDialogHost.handleMissingIcons, reports result 6 to the host and stops without showing
 * anything. Otherwise it copies the three icons and the two reward flags onto the dialog before
 * calling show.
 */
package lu.torrarix.foza.SleepyFox;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.qqmini.sdk.launcher.log.QMLog;

import java.util.HashMap;

import qm_m.qm_a.qm_b.qm_a.qm_A.qm_u;

public class GameFailDialogTask implements Runnable {

    public final GameDialogHost host;
    public final Context context;
    public final Drawable iconPrimary;
    public final Drawable iconSecondary;
    public final Drawable iconTertiary;
    public final boolean prizeEnabled;
    public final boolean doubleReward;

    public GameFailDialogTask(
            GameDialogHost host,
            Context context,
            Drawable iconPrimary,
            Drawable iconSecondary,
            Drawable iconTertiary,
            boolean prizeEnabled,
            boolean doubleReward
    ) {
        this.host = host;
        this.context = context;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.iconTertiary = iconTertiary;
        this.prizeEnabled = prizeEnabled;
        this.doubleReward = doubleReward;
    }

    @Override
    public void run() {
        // The dialog is stored on the host even when icons are missing and it is never shown.
        host.failDialog = new qm_u(
                context,
                host.dialogConfig,
                host.dialogExtra
        );
        qm_u dialog = host.failDialog;

        boolean ok = true;
        // 检查是否设置了图标
        if (iconPrimary == null) {
            // Only the primary icon is checked; the other two may be null and are still assigned.
            ok = false;
        } else {
            dialog.qm_i = iconPrimary;
            dialog.qm_j = iconSecondary;
            dialog.qm_k = iconTertiary;
        }

        if (!ok) {
            GameDialogHost.handleMissingIcons(host, context);
            host.onDialogResult(6);
            // Returning here means the reward flags are never set, show is never called and
            // nothing is logged.
            return;
        }

        // 设置奖励状态并显示对话框
        qm_u shownDialog = host.failDialog;
        shownDialog.qm_g = prizeEnabled;
        shownDialog.qm_h = doubleReward;
        shownDialog.show();

        QMLog.d(GameDialogHost.TAG, "showGameFailDialog show success");

        // 组装曝光上报参数并输出
        String appId = host.appId == null ? "" : host.appId;
        String activeId = host.activeId != null ? host.activeId.toString() : "";
        String jackpotId = host.jackpotId != null ? host.jackpotId.toString() : "";
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("active_id", activeId);
        params.put("jackpot_id", jackpotId);
        params.put("ext1", "1");
        // Packs both flags as bits, with the prize adding 1 and double reward adding 2: both true
        // gives 3, only doubleReward gives 2, neither gives 0.
        params.put("ext2", String.valueOf((prizeEnabled ? 1 : 0) | (doubleReward ? 2 : 0)));
        // The parameters are only written to the debug log here.
        QMLog.d(GameDialogHost.TAG, "springHbGameFailReport \neventName:xiaoyouxi_fail \nactionType: exp \nparams: " + params.toString());
    }
}
