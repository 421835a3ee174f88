/*
 * Starts the AppsFlyer SDK at most once per process when ConfigStore enables it. After a
 * successful start it keeps the SDK's UID, requests medium data and stores the returned device ID
 * in PreferenceStore. getInstance creates the singleton with double-checked locking. init2 sets
 * initialized right after calling start, before the success callback runs, so appsFlyerUid stays
 * empty until onSuccess fires.
 */
package lu.torrarix.foza.SleepyFox;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.a3733.gamebox.bean.BeanMedium;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

/**
 * AppsFlyer 初始化及媒体设备 ID 上报
 */
public class AppsFlyerManager {

    public boolean initialized = false;

    /**
     * Stays empty until the start callback succeeds; reportMediumDeviceId returns early while it
     * is empty.
     */
    public String appsFlyerUid = "";

    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile AppsFlyerManager instance;

    public String getAppsFlyerUid() {
        return appsFlyerUid;
    }

    public static AppsFlyerManager getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerManager.class) {
                if (instance == null) {
                    instance = new AppsFlyerManager();
                }
            }
        }
        return instance;
    }

    public void init2(Context context) {
        if (initialized) {
            return;
        }

        // When AppsFlyer is disabled in config, initialized stays false, so each later call checks
        // the flag again.
        if (!ConfigStore.getInstance().isAccessAppsflyer()) {
            return;
        }

        // 初始化 AppsFlyer，开启统计
        AppsFlyerLib.getInstance().init(ConfigStore.getInstance().getAccessAppsflyerKey(), null, context.getApplicationContext());

        // 启动 AppsFlyer，成功后记录 UID 并上报媒体设备 ID
        AppsFlyerLib.getInstance().start(context, ConfigStore.getInstance().getAccessAppsflyerKey(), new AppsFlyerRequestListener() {
            @Override
            public void onError(int i, @NonNull String errorDesc) {
                Log.e(AppsFlyerManager.class.getSimpleName(), errorDesc);
            }

            @Override
            public void onSuccess() {
                appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
                reportMediumDeviceId(context);
                Log.e(AppsFlyerManager.class.getSimpleName(), appsFlyerUid);
            }
        });

        initialized = true;
    }

    public void reportMediumDeviceId(Context context) {
        if (TextUtils.isEmpty(appsFlyerUid)) return;
        // The context is cast to Activity, so init2 must receive an Activity; otherwise this
        // throws ClassCastException inside onSuccess.
        MediumManager.getInstance().requestMedium((Activity) context, new MediumCallback<BeanMedium>() {
            @Override
            public void onSuccess(BeanMedium beanMedium) {
                // Only a non-null response with non-null data updates the stored ID; the error
                // callback leaves it unchanged.
                if (beanMedium != null && beanMedium.getData() != null) {
                    PreferenceStore.getInstance().setMediumDeviceId(beanMedium.getData().getMedium_device_id());
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
}
