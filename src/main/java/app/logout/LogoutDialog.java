/*
 * Shows a centered dialog with the signed-in account, read from stored login info, and two
 * buttons. The dialog itself is the click listener for both buttons, so onClick tells them apart
 * by view id: confirm logs out through the login manager and then falls into the cancel branch to
 * dismiss, while cancel only dismisses.
 */
package app.logout;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.minigame.opensdk.R;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import lu.torrarix.foza.SleepyFox.UserInfoViewBinder;

public class LogoutDialog extends Dialog implements View.OnClickListener {


    public LogoutDialog(@NonNull Context context, MiniAppInfo info) {
        super(context, R.style.mini_sdk_CustomAnimationDialog);
        initView(context);
    }

    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mini_sdk_dialog_logout, null);
        setContentView(rootView);
        TextView cancel = rootView.findViewById(R.id.aouth_logout_cancel);
        TextView conform = rootView.findViewById(R.id.aouth_logout_conform);
        cancel.setOnClickListener(this);
        conform.setOnClickListener(this);
        UserInfoViewBinder.bindUserInfo(context, rootView, OpenSdkLoginManager.getUserInfoFromSp(context));
        // The window attributes are edited in place here for a wrap-content window centered on
        // screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // The dialog's findViewById finds this view only because setContentView ran above, so this
        // lookup has to stay after it.
        TextView tipTextView = findViewById(R.id.user_tips);
        tipTextView.setText("当前登录账号");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aouth_logout_conform:
                OpenSdkLoginManager.logout(v.getContext());
                // falls through: confirming also dismisses the dialog
            case R.id.aouth_logout_cancel:
                dismiss();
                break;
        }
    }
}
