/*
 * Shows a prepared interstitial ad on the activity held by an InterstitialAdManager.AdHolder and
 * reports the outcome. On success it reports code 0, registers a listener with
 * ActivityResultDispatcher for the ad activity's result, and records the showing state and time in
 * InterstitialAdState. That listener handles only request code 10001: it clears the showing flag,
 * notifies the ad listener, unregisters itself and passes the result to the ad view. A missing
 * activity, a show call that returns false, or any throwable reports code 1003.
 */
package lu.torrarix.foza.SleepyFox;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qqmini.sdk.launcher.core.proxy.AdProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.shell.IActivityResultListener;

import java.lang.ref.Reference;

public class InterstitialShowTask implements Runnable {
    public final InterstitialAdManager.AdHolder adHolder;
    public final int adId;
    public final int requestCode;

    public InterstitialShowTask(InterstitialAdManager.AdHolder holder, int adId, int code) {
        this.adHolder = holder;
        this.adId = adId;
        this.requestCode = code;
    }

    @Override
    public void run() {
        try {
            Reference reference = adHolder.activityRef;
            // The activity is held through a Reference, which may be null or already cleared;
            // either case gives a null activity here.
            Activity activity = (reference != null) ? (Activity) reference.get() : null;
            // show runs only when an activity exists; a false return also takes the 1003 branch,
            // which then logs the same "activity is null" message.
            if (activity != null && adHolder.adView.show(activity)) {
                InterstitialAdManager.AdHolder.reportResult(adHolder, true, "operateInterstitialAd", adId, 0, requestCode);

                ActivityResultDispatcher.INSTANCE.addActivityResultListener(new IActivityResultListener() {
                    @Override
                    public boolean doOnActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == 10001) {
                            InterstitialAdState.isShowing = false;
                            String msg = (resultCode == Activity.RESULT_OK) ? "on closed" : "on closed error";
                            AdProxy.InterstitialADLisener listener = adHolder.adListener;
                            if (listener != null) {
                                listener.onDismiss();
                            }

                            // The listener removes itself, so it handles only one close result.
                            ActivityResultDispatcher.INSTANCE.removeActivityResultListener(this);
                            Reference ref = adHolder.activityRef;
                            Activity act = (ref != null) ? (Activity) ref.get() : null;
                            AdProxy.AbsInterstitialAdView view = adHolder.adView;
                            if (view != null) {
                                view.onClose(act, resultCode, data);
                            }
                            QMLog.i("SDK_MiniInterstitialAd", msg);
                            return true;
                        }
                        return false;
                    }
                });
                InterstitialAdState.isShowing = true;
                InterstitialAdState.lastShowTime = System.currentTimeMillis();
            } else {
                QMLog.e("SDK_MiniInterstitialAd", "activity is null");
                InterstitialAdManager.AdHolder.reportResult(adHolder, false, "operateInterstitialAd", adId, 1003, requestCode);
            }
        } catch (Throwable e) {
            QMLog.e("SDK_MiniInterstitialAd", "adInterstitial show Exception:", e);
            InterstitialAdManager.AdHolder.reportResult(adHolder, false, "operateInterstitialAd", adId, 1003, requestCode);
        }
    }
}
