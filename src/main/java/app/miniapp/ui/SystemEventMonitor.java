/*
 * Builds an intent filter for three broadcasts (system dialogs closing, a custom monitor-view
 * action, and screen off) plus an inner receiver that turns home-key, recent-apps and screen-off
 * broadcasts into app-state events with code 2053. The receiver reaches the mini-app runtime
 * through the outer listener field, cast to UIProxyListener, then through its uiProxy's runtime.
 * When that runtime is null, the event is dropped without being sent.
 */
package app.miniapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import lu.torrarix.foza.SleepyFox.AppStateEvent;
import lu.torrarix.foza.SleepyFox.LifecycleEvent;
import lu.torrarix.foza.SleepyFox.UIProxyListener;

/**
 * Description: 系统事件监测广播
 */
public class SystemEventMonitor {

    public Context context;
    public EventReceiver receiver;
    public IntentFilter filter;
    public Listener listener;//回调
    /**
     * Only the filter is built here; receiver and listener are left for the caller to assign.
     */
    public SystemEventMonitor(Context context) {
        this.context = context;
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);//关闭系统对话框事件Intent
        filter.addAction("action.qq.miniapp.show.monitorview");//自定义事件Intent
        filter.addAction(Intent.ACTION_SCREEN_OFF);//系统锁屏事件Intent
    }

    /**
     * Declared as an inner class so that it can read the enclosing monitor's listener field.
     */
    public class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            //接收到自定义Intent时只读取 show 参数
            if ("action.qq.miniapp.show.monitorview".equals(action)) {
                intent.getBooleanExtra("show", true);
            }
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // The reason extra tells which system key closed the dialogs. A missing reason,
                // any other reason, or a null listener leaves this branch without effect.
                String reason = intent.getStringExtra("reason");
                if (reason != null && listener != null) {
                    if (reason.equals("homekey")) {//用户按下home按钮
                        UIProxyListener proxyListener = (UIProxyListener) listener;
                        QMLog.e("minisdk-start_UIProxy", "home pressed!");
                        // The home and recent-apps branches send the same code and differ only in
                        // the lifecycle event and the log text.
                        AppStateEvent event = AppStateEvent.obtain(2053, LifecycleEvent.HOME_PRESS);
                        IMiniAppContext runtime = proxyListener.uiProxy.getRuntime();
                        if (runtime != null) {
                            runtime.performAction(event);
                        }
                    } else if (reason.equals("recentapps")) {//用户按下最近的应用按钮
                        UIProxyListener proxyListener = (UIProxyListener) listener;
                        QMLog.e("minisdk-start_UIProxy", "rencent task to front!");
                        AppStateEvent event = AppStateEvent.obtain(2053, LifecycleEvent.RECENT_PRESS);
                        IMiniAppContext runtime = proxyListener.uiProxy.getRuntime();
                        if (runtime != null) {
                            runtime.performAction(event);
                        }
                    }
                }
            }
            //接收到系统锁屏事件时通知小程序运行时
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen off needs no extra and is reported as SCREEN_OFF through the same runtime
                // path.
                UIProxyListener proxyListener = (UIProxyListener) listener;
                QMLog.e("minisdk-start_UIProxy", "screen off");
                AppStateEvent event = AppStateEvent.obtain(2053, LifecycleEvent.SCREEN_OFF);
                IMiniAppContext runtime = proxyListener.uiProxy.getRuntime();
                if (runtime != null) {
                    runtime.performAction(event);
                }
            }
        }
    }

    /**
     * The interface has no methods; the receiver casts whatever is stored in listener to
     * UIProxyListener.
     */
    public interface Listener {

    }
}
