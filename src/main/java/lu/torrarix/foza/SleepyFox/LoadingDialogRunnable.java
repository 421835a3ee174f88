/*
 * Runnable that ensures the fragment has its qm_d object and shows it with a please-wait message
 * about fetching permission information, unless it is already showing.
 */
package lu.torrarix.foza.SleepyFox;

import com.tencent.qqmini.sdk.ui.SubscribePermissionSettingFragment;

import qm_m.qm_a.qm_b.qm_b.qm_z.qm_p;

public class LoadingDialogRunnable implements Runnable {
    public final SubscribePermissionSettingFragment fragment;
    public LoadingDialogRunnable(SubscribePermissionSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When qm_d yields null, a new qm_p built from the fragment's activity is passed to qm_a
        // before qm_d is read again.
        if (SubscribePermissionSettingFragment.qm_d(fragment) == null) {
            // 如果对话框未初始化，则初始化
            SubscribePermissionSettingFragment.qm_a(fragment, new qm_p(fragment.getActivity(), 0));
        }

        if (!SubscribePermissionSettingFragment.qm_d(fragment).isShowing()) {
            SubscribePermissionSettingFragment.qm_d(fragment).qm_d.setText("正在获取权限信息，请稍候...");
            SubscribePermissionSettingFragment.qm_d(fragment).show();
        }
    }
}
