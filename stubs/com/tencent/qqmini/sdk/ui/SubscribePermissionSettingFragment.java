// Stand-in for the mini-game SDK's subscription permission screen, which no registry serves: it only holds its
// activity and its loading dialog, reached through the SDK's static accessors qm_d (get) and qm_a (set).
package com.tencent.qqmini.sdk.ui;

import android.app.Activity;

import qm_m.qm_a.qm_b.qm_b.qm_z.qm_p;

public class SubscribePermissionSettingFragment {

    private final Activity activity;
    private qm_p loadingDialog;

    public SubscribePermissionSettingFragment(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public static qm_p qm_d(SubscribePermissionSettingFragment fragment) {
        return fragment.loadingDialog;
    }

    public static qm_p qm_a(SubscribePermissionSettingFragment fragment, qm_p dialog) {
        fragment.loadingDialog = dialog;
        return dialog;
    }
}
