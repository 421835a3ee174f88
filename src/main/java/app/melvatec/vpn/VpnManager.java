/*
 * Starts and stops a tunnel VPN service. requestVpnPermission asks the system for VPN consent, and
 * handleVpnStartResult takes the outcome. On success it calls prepareAndLaunchVpn, which fills a
 * LineConfigInfo parsed from a template with credentials, rate limits and server addresses from
 * DataCache. A new thread then optionally waits, merges the bean back into the template JSON and
 * starts TunnelVpnService with it as an extra. Stopping goes through a package-scoped broadcast,
 * sent directly or by a message with what 1 on mainHandler; InstanceHolder keeps the one shared
 * instance.
 */
package app.melvatec.vpn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.zx.a2_melvatec.bean.line.LineConfigInfo;
import com.zx.a2_melvatec.bean.line.SocksDefaultListBean;
import com.zx.a2_melvatec.bean.ping.GameAndVideoList;
import com.zx.a2_melvatec.bean.ping.SpareAddr;
import com.zx.a2_melvatec.tunnelvpn.Common.JsonParser;
import com.zx.a2_melvatec.tunnelvpn.VpnTunnel.TunnelVpnService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lu.torrarix.foza.SleepyFox.AppGlobals;
import lu.torrarix.foza.SleepyFox.ConfigTemplate;
import lu.torrarix.foza.SleepyFox.DataCache;
import lu.torrarix.foza.SleepyFox.EventReporter;
import lu.torrarix.foza.SleepyFox.Md5Utils;
import lu.torrarix.foza.SleepyFox.PingUtils;
import lu.torrarix.foza.SleepyFox.RateLimits;
import lu.torrarix.foza.SleepyFox.StartProgress;

public class VpnManager {
    /**
     * resetCounters restores these five slots to their initial values: the third starts at 30 and
     * the others at 0.
     */
    public Integer[] counters = {0, 0, 30, 0, 0};
    public final String startAction = "MelvaTec.Action.Start";
    /**
     * Extra key under which startVpnService stores the merged config JSON in the service intent.
     */
    public final String jsonConfigExtra = "MelvaTec.Json.Config";
    public final String stopAction = "MelvaTec.Action.Stop";
    /**
     * Used both for startActivityForResult and for the direct AppGlobals.onActivityResult call, so
     * both consent paths report with the same code.
     */
    public static final int VPN_REQUEST_CODE = 23491;

    @SuppressLint("HandlerLeak")
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)
                sendStopBroadcast();
            super.handleMessage(msg);
        }
    };

    /**
     * The JVM initializes this holder class once, on the first getInstance call, even when several
     * threads make that call at the same time.
     */
    public static class InstanceHolder {
        public static final VpnManager INSTANCE = new VpnManager();
    }

    public static VpnManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Adds up the three-element results of up to max pings and stops early once the second slot
     * totals at least 1. For example, with max 3, a first result {5,0,0} and a second {4,1,0}
     * return {9,1,0} after two pings. If max is 0 or less, it returns {0,0,0}.
     */
    public int[] pingRepeatedly(String host, int port, int max) {
        int[] sum = new int[3];
        int i = 0;
        while (i++ < max) {
            int[] r = PingUtils.ping(host, port);
            sum[0] += r[0];
            sum[1] += r[1];
            sum[2] += r[2];
            if (sum[1] >= 1)
                return sum;
        }
        return sum;
    }

    public void resetCounters() {
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 30;
        counters[3] = 0;
        counters[4] = 0;
    }

    /**
     * prepareAndLaunchVpn returns as soon as its thread is started. Progress 100 and success are
     * therefore reported before the service intent is sent.
     */
    public void handleVpnStartResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            //vpn启动成功
            AppGlobals.getStartListener().process(80);
            prepareAndLaunchVpn(false);

            AppGlobals.startListener.process(100);
            AppGlobals.startListener.success();
        } else {
            //vpn启动失败
            AppGlobals.getStartListener().fail();
            EventReporter.report("4", "vpn开启失败");
            // Only on Android 11 and below: reads the always-on VPN app from secure settings and
            // names it in a dialog when one is set.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {

                String vpn_app = Settings.Secure.getString(AppGlobals.context.getContentResolver(), "always_on_vpn_app");

                if (!VpnUtils.isEmpty(vpn_app)) {

                    ApplicationInfo applicationInfo = null;
                    try {
                        applicationInfo = AppGlobals.context.getPackageManager().getApplicationInfo(vpn_app, 0);
                        CharSequence label = AppGlobals.context.getPackageManager().getApplicationLabel(applicationInfo);

                        VpnUtils.showVpnOccupiedDialog(AppGlobals.context, label.toString());

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Runs on both the success and the failure branch.
        StartProgress.finish();
    }

    public void startVpnService(String configJson) {
        Context context = AppGlobals.getAppContext();
        // Uses the application context, so the start does not depend on an activity still being
        // alive.
        Intent service = new Intent(context, TunnelVpnService.class);
        service.putExtra(jsonConfigExtra, configJson);
        context.startService(service);
        Log.d("vpn", "startVpnServiceEnd");
    }

    public void prepareAndLaunchVpn(boolean active) {

        // step1 获取免费限制速度和额外 IP 限制速度.
        int free_rate_limit = RateLimits.getFreeRateLimit();
        int extra_ip_rate_limit = RateLimits.getExtraIpRateLimit();
        String jsonTemp = ConfigTemplate.getJson();
        LineConfigInfo configInfo = new Gson().fromJson(jsonTemp, LineConfigInfo.class);
        // Device code is the ANDROID_ID value from VpnUtils.getAndroidId, which may be null.
        configInfo.getUser_info().setDevice_code(VpnUtils.getAndroidId());
        LineConfigInfo.UserInfoBean userInfoBean = configInfo.getUser_info();
        userInfoBean.setToken(AppGlobals.getTokenStore().getToken());

        String vcodePrefix = "melvatec";
        // Falls back to the account's user id when AppGlobals.userId is null or empty. Either
        // value must be numeric, or parseInt throws NumberFormatException.
        if(VpnUtils.isEmpty(AppGlobals.userId)) {
            userInfoBean.setUser_id(Integer.parseInt(AppGlobals.account.getUserId()));
        }else {
            userInfoBean.setUser_id(Integer.parseInt(AppGlobals.userId));
        }

        String time = String.valueOf(System.currentTimeMillis());
        // Dropping the last three digits turns milliseconds into whole seconds: 1700000000123
        // gives "melvatec1700000000". So the vcode changes once per second.
        String tmp = vcodePrefix+time.substring(0, time.length() - 3);
        String md5 = Md5Utils.md5(tmp);
        userInfoBean.setVcode(md5);

        // Sets the log level to 4 on the template's log section.
        configInfo.getLog().setLog_level(4);
        List<LineConfigInfo.GroupConfigsBean> groupConfigs = configInfo.getGroup_configs();

        GameAndVideoList listGetBean = DataCache.get(GameAndVideoList.class);
        // Always takes the first game server. An empty list throws IndexOutOfBoundsException here,
        // before any service start.
        SocksDefaultListBean.LineListBean.RegionNameListBean.LineInfoListBean bean = listGetBean.getGameServerList().get(0);

        // step2 设置 免费组 rateLimitBean 参数
        LineConfigInfo.GroupConfigsBean.RateLimitBean rateLimitBean = new LineConfigInfo.GroupConfigsBean.RateLimitBean();
        rateLimitBean.setTcp(free_rate_limit);
        rateLimitBean.setTcp_v2(bean.getSpeedLimit());
        for (LineConfigInfo.GroupConfigsBean groupConfigsBean : groupConfigs
        ) {
            groupConfigsBean.setRate_limit(rateLimitBean);
        }

        // step3 设置 加速组 rate limit数据
        for (int i = 0; i < groupConfigs.size(); i++) {

            // Groups without an ext_list keep only the shared rate limit above.
            if (groupConfigs.get(i).getExt_list() == null) {
                continue;
            }
            groupConfigs.get(i).getExt_list().setRate_limit(extra_ip_rate_limit);
        }

        //  打印测试数据.
        Log.d("vpn", new Gson().toJson(groupConfigs));
        LineConfigInfo.ServerListBean server_listBean = DataCache.get(LineConfigInfo.ServerListBean.class); // server list 参数区域满足
        server_listBean.setServer_addr(bean.getEndpointIp() + ":" + bean.getUdp());
        server_listBean.setLine_id(bean.getLineId());
        server_listBean.setLine_type_id(bean.getTypeId());


        /**
         * 获取备用ip
         */
        SpareAddr spareAddr = DataCache.get(SpareAddr.class);
        // The spare address is set the same way, from SpareAddr's ip and port.
        server_listBean.setExt_server_addr(spareAddr.getIp() + ":" + spareAddr.getPort());
        server_listBean.setExt_line_id(spareAddr.getLineId());

        // Runs after every rate limit and server field above is set, so it sees the finished bean.
        RateLimits.apply(configInfo);

        configInfo.getLocal_config().setAndroid_acc_self(true);

        LineConfigInfo.AppListBean appListBean = configInfo.getApp_list();
        userInfoBean.setAppid(0);


        // debug 包额外加入 Chrome
        if (VpnUtils.isDebuggable()) {
            // The package is added only when the app is built debuggable.
            appListBean.getList().add("com.android.chrome");
        }
        appListBean.setFilter(1);
        Log.d("packages---->", new Gson().toJson(appListBean.getList()));



        // The optional 3 s wait and the merge run off the caller's thread. The raw template is
        // passed on so that template keys absent from the bean survive the merge.
        new Thread(() -> VpnManager.this.startVpnDelayed(active, configInfo, jsonTemp)).start();
    }

    public void sendStartBroadcast(String result, int code) {
        Context context = AppGlobals.getContext();
        // Only code 200 sends the broadcast; any other code does nothing.
        if (code == 200) {
            Intent intent = new Intent(startAction);
            // setPackage limits delivery to receivers in this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * Returns true only when consent already exists (prepare returns null); it then reports
     * RESULT_OK itself. It returns false when the consent screen is launched or any exception
     * occurs.
     */
    public boolean requestVpnPermission(Activity activity) {
        try {
            Log.d("vpn", "onCreate2");
            Intent intent = VpnService.prepare(activity);
            if (intent != null) {
                Log.d("vpn", "onCreate3");
                activity.startActivityForResult(intent, VPN_REQUEST_CODE);
                return false;
            } else {
                Log.d("vpn", "onCreate4");
                AppGlobals.onActivityResult(VPN_REQUEST_CODE, Activity.RESULT_OK, null);
                return true;
            }
        } catch (Exception e) {
            Log.d("vpn", "---->Wrong!!--->" + e);
            return false;
        }
    }

    public Thread workerThread;

    /**
     * Interrupts the worker if one is set and then blocks the calling thread for 500 ms; on the
     * main thread this pauses the UI.
     */
    public void interruptWorker() {
        if (workerThread != null) {
            workerThread.interrupt();
            try {
                TimeUnit.MILLISECONDS.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendStopBroadcast() {
        Context context = AppGlobals.getAppContext();
        Log.d("vpn", "Stop!!!!!!!!");
        Intent intent = new Intent(stopAction);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private void startVpnDelayed(boolean active, LineConfigInfo configInfo, String tmp) {
        // active adds a 3000 ms wait before starting. An interrupt only logs and continues
        // straight on to the start.
        if (active) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The template is the base, and the bean's fields overwrite same-named keys. If the merge
        // fails, an empty string is passed to the service.
        String finalJson = VpnUtils.mergeJsonByFields(tmp, JsonParser.javabeanToJson(configInfo), "com.zx.a2_melvatec.bean.line.LineConfigInfo");
        Log.d("----->json---->", finalJson);
        VpnManager.this.startVpnService(finalJson);
    }
}
