/*
 * Lets JavaScript in a WebView call into the host Activity: it opens native screens, returns
 * device, login and app data as strings or JSON, changes window state, starts downloads and hands
 * share, verification and login results back. Most methods only forward their arguments to a
 * static starter or a singleton manager, using the stored activity. Results that arrive later come
 * through event-bus subscriptions. After wxOAuth2, WxLoginConsumer turns an auth result into a
 * javascript: URL loaded on the UI thread. After share, a listener waits for a success string.
 * close, postMessage and the verification calls go to callbacks the host sets, and close falls
 * back to finishing the activity.
 */
package lu.torrarix.foza.SleepyFox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.a3733.cwbgamebox.ui.home.SecondClassifyActivity;
import com.a3733.cwbgamebox.ui.home.UpCouponCenterActivity;
import com.a3733.cwbgamebox.ui.mine.ForceBindEmailAndPasswordActivity;
import com.a3733.gamebox.bean.BeanCard;
import com.a3733.gamebox.bean.BeanGame;
import com.a3733.gamebox.bean.BeanUser;
import com.a3733.gamebox.bean.JBeanAllCoupon;
import com.a3733.gamebox.bean.JBeanShareInfo;
import com.a3733.gamebox.bean.JSBeanAuthInfo;
import com.a3733.gamebox.bean.SVIPWebReceiveData;
import com.a3733.gamebox.download.DownloadButton;
import com.a3733.gamebox.download.DownloadManager;
import com.a3733.gamebox.okserver.download.DownloadInfo;
import com.a3733.gamebox.ui.MainActivity;
import com.a3733.gamebox.ui.account.CertificationActivity;
import com.a3733.gamebox.ui.account.LoginActivity;
import com.a3733.gamebox.ui.account.MyProfileActivity;
import com.a3733.gamebox.ui.closed_beta.ClosedBetaActivity;
import com.a3733.gamebox.ui.collect.GameZeroMainActivity;
import com.a3733.gamebox.ui.coupon.mine.MyCouponActivity;
import com.a3733.gamebox.ui.etc.FullScreenWebViewActivity;
import com.a3733.gamebox.ui.etc.GoldShopActivity;
import com.a3733.gamebox.ui.etc.GoldTurnTableActivity;
import com.a3733.gamebox.ui.etc.ImageViewerActivity;
import com.a3733.gamebox.ui.etc.VideoPlayerActivity;
import com.a3733.gamebox.ui.etc.WebViewActivity;
import com.a3733.gamebox.ui.fanli.FanliGuideActivity;
import com.a3733.gamebox.ui.game.GameDetailActivity;
import com.a3733.gamebox.ui.index.BtnMakeGoldActivity;
import com.a3733.gamebox.ui.manage.AppManagerActivity;
import com.a3733.gamebox.ui.pickup.PickUpHomeActivity;
import com.a3733.gamebox.ui.player.PlayerRecommendActivity;
import com.a3733.gamebox.ui.trial_play.TrialPlayActivity;
import com.a3733.gamebox.ui.user.ClockInActivity;
import com.a3733.gamebox.ui.user.InviteFriendsActivity;
import com.a3733.gamebox.ui.xiaohao.AccountSaleDetailActivity;
import com.a3733.gamebox.ui.xiaohao.XiaoHaoRecycleActivity;
import com.a3733.gamebox.widget.dialog.BindPhoneDialog;
import com.alibaba.fastjson.JSON;
import com.fxwff.yxh34.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 供 WebView 中 H5 调用的 JS 接口
 */

public class JsBridge {

    /**
     * Target of every navigation, dialog and window change; most methods use it without a null
     * check, so every constructor requires it.
     */
    private Activity        activity;
    /**
     * Only the two-argument constructor sets this; without it WxLoginConsumer cannot hand the auth
     * code back to the page and skips that step.
     */
    private WebView         webView;
    /**
     * Read once at construction and returned in every getAuthInfo result.
     */
    private int             versionCode;
    /**
     * Holds the text from the latest share() call, not a subscription; the share-success listener
     * reports whatever value is here when the event arrives.
     */
    private String          shareSubscription;
    /**
     * The live share-success bus subscription; null means none is active, so the next share()
     * creates one.
     */
    private Disposable      shareSubscription2;
    private UpdateChecker   updater;
    /**
     * The live auth-result bus subscription; null means none is active, so the next wxOAuth2()
     * creates one.
     */
    private Disposable      wxSubscription;
    /**
     * Created on the first downloadGame call and reused afterwards, each time rebound to the new
     * game by init.
     */
    private DownloadButton  downloadButton;
    /**
     * Time in milliseconds of the last login() call that got through; it starts at 0, so the first
     * call always passes the 200 ms check.
     */
    private long            lastLoginTime;
    /**
     * When set, both close overloads report to it instead of finishing the activity.
     */
    private ResultCallback<Boolean>         closeCallback;
    private ResultCallback<SVIPWebReceiveData> messageCallback;
    /**
     * Last payload parsed by postMessage; it stays at its old value when a parse throws.
     */
    private SVIPWebReceiveData              receiveData;
    /**
     * Only the VerifyListener constructor sets this; otherwise the two verification calls do
     * nothing.
     */
    private VerifyListener                  verifyListener;
    private int mode;

    /**
     * Bus consumer for auth results. For each result that carries a non-empty code, and only while
     * the bridge has both a WebView and an activity, it posts a UI-thread call into the page. It
     * then drops the bridge's subscription, so one wxOAuth2 call delivers at most one code.
     */
    static class WxLoginConsumer implements Consumer<WxAuthResult> {

        private final JsBridge bridge;

        WxLoginConsumer(JsBridge bridge) {
            this.bridge = bridge;
        }

        @Override
        public void accept(WxAuthResult result) throws Exception {
            // A null result returns before the unsubscribe below, so the subscription stays active
            // and waits for the next event.
            if (result == null) {
                return;
            }

            String code = result.getCode();

            // An empty code is not sent to the page, but the subscription is still ended below.
            if (bridge.webView != null && bridge.activity != null
                    && !TextUtils.isEmpty(code)) {
                try {
                    // WebView calls must run on the UI thread, so the script load is posted
                    // through the activity rather than run on the thread that delivered the event.
                    bridge.activity.runOnUiThread(new WxJsCallRunnable(this, code));
                } catch (Exception ignore) {
                }
            }

            // Clearing the field as well lets a later wxOAuth2() subscribe again instead of
            // keeping a disposed reference.
            RxBus.unsubscribe(bridge.wxSubscription);
            bridge.wxSubscription = null;
        }

        /**
         * Wraps the code in a one-key object; code "abc" becomes {"wxCode":"abc"} through Gson.
         */
        private String toWxCodeJson(String wxCode) {
            Map<String, String> map = new HashMap<>();
            map.put("wxCode", wxCode);
            return JsonUtils.getGson().toJson(map);
        }
    }

    private static class WxJsCallRunnable implements Runnable {

        private final WxLoginConsumer consumer;
        private final String          code;

        WxJsCallRunnable(WxLoginConsumer consumer, String code) {
            this.consumer = consumer;
            this.code = code;
        }

        @Override
        public void run() {
            // With code "abc" this loads javascript:getWxUserInfo({"wxCode":"abc"}), which calls
            // the page's global function with an object literal.
            consumer.bridge.webView.loadUrl("javascript:getWxUserInfo("
                    + consumer.toWxCodeJson(code)
                    + ")");
        }

    }

    /**
     * 验证监听
     */
    public interface VerifyListener {
        /**
         * Called by verifySuccess with the two strings the page passes; onClose is called by
         * closeVerifyDialog.
         */
        void onVerified(String ticket, String randstr);
        void onClose();
    }

    /**
     * Without a WebView, wxOAuth2 can still start login, but the resulting code never reaches a
     * page.
     */
    public JsBridge(Activity activity) {
        this.activity = activity;
        versionCode = AppUtils.getVersionCode(activity);
        updater = new UpdateChecker(this.activity);
    }

    /**
     * The only constructor that lets auth codes be sent back into the page.
     */
    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        versionCode = AppUtils.getVersionCode(activity);
        updater = new UpdateChecker(this.activity);
    }

    /**
     * Leaves webView null; used where the page only reports verification results.
     */
    public JsBridge(Activity activity, VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
        this.activity = activity;
        versionCode = AppUtils.getVersionCode(activity);
        updater = new UpdateChecker(this.activity);
    }

    /**
     * 回到首页
     */
    private void returnToMain() {
        // Runs on the main thread 100 ms after showActivity has already called finish(), then
        // starts MainActivity and posts the named event on the bus.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.start(activity, null);
                RxBus.getDefault().post("jump_xiao_hao_trans");
            }
        }, 100);
    }

    /**
     * Null until the first postMessage whose JSON parses successfully.
     */
    public SVIPWebReceiveData getReceiveData() {
        return receiveData;
    }

    /**
     * The host should call this when tearing down, so that bus subscriptions holding this bridge
     * and its activity are released; clearing the fields lets later share() or wxOAuth2() calls
     * subscribe again.
     */
    public void disposeSubscriptions() {
        RxBus.unsubscribe(shareSubscription2);
        shareSubscription2 = null;
        RxBus.unsubscribe(wxSubscription);
        wxSubscription = null;
    }

    public void setCloseCallback(ResultCallback<Boolean> callback) {
        closeCallback = callback;
    }
    public void setMessageCallback(ResultCallback<SVIPWebReceiveData> callback) {
        messageCallback = callback;
    }

    /**
     * 绑定手机号
     */
    @JavascriptInterface
    public void bindPhone() {
        // JavaScript interface methods are invoked off the UI thread, so the dialog is created and
        // shown through runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BindPhoneDialog dialog = new BindPhoneDialog(activity);
                dialog.show();
            }
        });
    }

    /**
     * 改变状态栏颜色
     */
    @JavascriptInterface
    public void changeStatusBarColor(String color) {
        // Only hosts that implement StatusBarHost react; for any other activity the call is
        // ignored.
        if (activity instanceof StatusBarHost) {
            StatusBarHost statusBarHost = (StatusBarHost) activity;
            if (statusBarHost != null) {
                statusBarHost.changeStatusBarColor(color);
            }
        }
    }

    /**
     * 判断是否安装了某个包名的app
     */
    @JavascriptInterface
    public boolean checkInstall(String packageName) {
        // Answers the page synchronously with true or false.
        return AppUtils.isAppInstalled(activity, packageName);
    }

    /**
     * 检测更新
     */
    @JavascriptInterface
    public void checkUpdate() {
        updater.check();
    }

    /**
     * 关闭
     */
    @JavascriptInterface
    public void close() {
        // With a callback it reports false, meaning no refresh; without one it finishes without
        // setting a result.
        if (closeCallback != null) {
            closeCallback.onResult(false);
        } else {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void close(boolean needRefresh) {
        if (closeCallback != null) {
            closeCallback.onResult(needRefresh);
        } else {
            // Without a callback, true sets RESULT_OK before finishing, so the starter's
            // onActivityResult sees OK; false leaves the default result.
            if (needRefresh) {
                activity.setResult(Activity.RESULT_OK);
            }
            activity.finish();
        }
    }

    /**
     * 关闭验证窗口
     */
    @JavascriptInterface
    public void closeVerifyDialog() {
        // Ignored when no listener was given at construction.
        if (verifyListener != null) {
            verifyListener.onClose();
        }
    }

    /**
     * 创建桌面快捷方式
     */
    @JavascriptInterface
    public void createShortcut(String title, String icon, String url) {
        // All three must be non-empty, or nothing happens; note that ShortcutUtils takes them in
        // the order url, icon, title.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(icon) && !TextUtils.isEmpty(url)) {
            ShortcutUtils.createShortcut(activity, url, icon, title, true);
        }
    }

    /**
     * 下载游戏
     * @param json 游戏的{@link BeanGame}实例的json
     */
    @JavascriptInterface
    public void downloadGame(String json) {
        try {
            // Parsed with fastjson; malformed JSON throws and is caught below.
            BeanGame beanGame = JSON.parseObject(json, BeanGame.class);
            if (downloadButton == null) {
                // One hidden button is reused across calls; init rebinds it to the game just
                // parsed.
                downloadButton = new DownloadButton(activity);
            }
            downloadButton.init(activity, beanGame);

            // 隐藏btn
            downloadButton.setVisibility(View.GONE);

            // 没有下载信息或状态不为 3 时，自动点击下载
            DownloadInfo downloadInfo = downloadButton.getDownloadInfo();
            // performClick runs the button's own click handling, so what happens follows
            // DownloadButton's logic for the current info.
            if (downloadInfo == null || downloadInfo.getState() != 3) {
                downloadButton.performClick();
            }
        } catch (Exception e) {
            // Any failure, including bad JSON, is only logged, and the page gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 获取授权信息
     */
    @JavascriptInterface
    public String getAuthInfo() {
        // Builds a fresh snapshot on each call from the user, preference, channel and tracking
        // singletons, then returns it to JavaScript as a Gson JSON string.
        JSBeanAuthInfo beanAuthInfo = new JSBeanAuthInfo();
        beanAuthInfo.setChannel(ChannelManager.getInstance().getChannel());
        // The test flag and the company value below are fixed; the other fields reflect current
        // stored state.
        beanAuthInfo.setTest(false);
        beanAuthInfo.setToken(UserManager.getInstance().getToken());
        beanAuthInfo.setUuid(PreferenceStore.getInstance().getUuid());
        beanAuthInfo.setVersionCode(versionCode);

        beanAuthInfo.setDeviceid(TrackingManager.getInstance().getDeviceId());
        beanAuthInfo.setImei(PreferenceStore.getInstance().getImei());
        beanAuthInfo.setOaid(PreferenceStore.getInstance().getOaid());
        beanAuthInfo.setAndroidid(PreferenceStore.getInstance().getAndroidId());

        beanAuthInfo.setSim_operator_name(SimUtils.INSTANCE.getOperatorName());
        beanAuthInfo.setCompany("examplecorp");
        // The app's visible label, converted from CharSequence to String so it serializes as text.
        beanAuthInfo.setAppName(activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString());

        return JsonUtils.getGson().toJson(beanAuthInfo);
    }

    @JavascriptInterface
    public String getFrom() {
        // Returns a fixed constant to the page.
        return "6";
    }

    @JavascriptInterface
    public String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取应用包名
     */
    @JavascriptInterface
    public String getPackageName() {
        return activity.getPackageName();
    }

    @JavascriptInterface
    public String getProtocolKey() {
        return "el1qw";
    }

    /**
     * 获取statusbar的高度
     */
    @JavascriptInterface
    public String getStatusBarHeight() {
        // Returns the number as decimal text; a height of 63 is returned as "63".
        return String.valueOf(DimenUtils.getStatusBarHeight(activity.getResources()));
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    public String getToken() {
        return UserManager.getInstance().getToken();
    }

    /**
     * 去小号回收详情页
     */
    @JavascriptInterface
    public void goToBoxRoleDetail(String tradeId) {
        // A null or empty id is ignored. A non-numeric id such as "12a" makes parseInt throw,
        // which is logged, and nothing opens.
        if (!TextUtils.isEmpty(tradeId)) {
            try {
                int id = Integer.parseInt(tradeId);
                AccountSaleDetailActivity.startByTradeId(activity, id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 去返利详情
     */
    @JavascriptInterface
    public void goToFanliDetails(String id, String from, String rebateRate, int status) {
        // Status 1 or 2 gives false; any other value, such as 0 or 3, gives true, which is passed
        // on as the last argument.
        boolean mode = (status != 1) && (status != 2);
        WebViewActivity.startByGameActive(activity, id, true, from, rebateRate, mode);
    }

    /**
     * 去游戏详情页
     */
    @JavascriptInterface
    public void goToGame(String gameId) {
        // The one-argument overloads in this group pass an empty from string to their two-argument
        // forms.
        goToGame(gameId, "");
    }

    /**
     * 去游戏优惠券页
     */
    @JavascriptInterface
    public void goToGameCoupon(String gameId) {
        goToGameCoupon(gameId, "");
    }

    /**
     * 去游戏详情页
     */
    @JavascriptInterface
    public void goToGame(String gameId, String from) {
        GameDetailActivity.start(activity, gameId, from);
    }

    /**
     * 去游戏优惠券页
     */
    @JavascriptInterface
    public void goToGameCoupon(String gameId, String from) {
        GameDetailActivity.startDetailAndCoupon(activity, gameId, from);
    }

    /**
     * 去游戏详情页并计算返利
     */
    @JavascriptInterface
    public void goToGameFanli(String gameId, String from) {
        GameDetailActivity.startDetailAndFanli(activity, gameId, from);
    }

    /**
     * 去游戏礼包页
     */
    @JavascriptInterface
    public void goToGameGift(String gameId) {
        goToGameGift(gameId, "");
    }

    /**
     * 去游戏礼包页
     */
    @JavascriptInterface
    public void goToGameGift(String gameId, String from) {
        GameDetailActivity.startDetailAndGift(activity, gameId, from);
    }

    /**
     * 领券中心
     */
    @JavascriptInterface
    public void goToUpCouponCenter(int mode) {
        // The page's mode value is passed through unchanged.
        UpCouponCenterActivity.Companion.start(activity, mode);
    }
    /**
     * 调起登录
     */
    @JavascriptInterface
    public void login() {
        // Drops a repeat within 200 ms of the last call that got through: calls at 1000 and 1150
        // ms start login once; a third call at 1250 ms passes, because lastLoginTime is still
        // 1000.
        long time = System.currentTimeMillis();
        if (time - lastLoginTime < 200) {
            return;
        }
        lastLoginTime = time;

        // Started for a result, so the host activity receives the login outcome in
        // onActivityResult.
        LoginActivity.startForResult(activity);
    }

    /**
     * 充值页面
     */
    @JavascriptInterface
    public void makeGold() {
        ActivityUtils.startActivity(activity, BtnMakeGoldActivity.class);
    }

    /**
     * 我的-实名认证
     */
    @JavascriptInterface
    public void memAuth() {
        ActivityUtils.startActivity(activity, CertificationActivity.class);
    }

    /**
     * 统一分享
     */
    @JavascriptInterface
    public void mobShare(String use, String para) {
        // onError is empty, so a failed share request leaves the page without feedback.
        MediumManager.getInstance().share(activity, use, para, new MediumCallback<JBeanShareInfo>() {
            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(JBeanShareInfo jBeanShareInfo) {
                ShareUtils.share(activity, jBeanShareInfo.getData().getShareInfo());
            }
        });
    }

    /**
     * 使用token登录
     */
    @JavascriptInterface
    public void onUserLogin(String ticket) {
        // A null or empty ticket shows a toast and sends no request.
        if (TextUtils.isEmpty(ticket)) {
            ToastUtils.show(activity, activity.getString(R.string.token_cannot_be_empty));
            return;
        }

        // The loading indicator is dismissed in both callbacks, so it clears on success and on
        // failure.
        LoadingUtils.show(activity);
        UserManager.getInstance().login(activity, ticket, new UserManager.LoginCallback() {

            @Override
            public void onSuccess(BeanUser user) {
                LoadingUtils.dismiss();
                // Success only saves the user; the page is not called back directly.
                UserManager.getInstance().saveUser(activity, user);
            }

            @Override
            public void onFailure(String msg) {
                LoadingUtils.dismiss();
                ToastUtils.show(activity, msg);
            }
        });
    }

    /**
     * 打开对应包名的app
     */
    @JavascriptInterface
    public void openApp(String packageName) {
        // An app that is not installed gets a toast. An installed package with no launcher intent
        // returns null below and nothing opens.
        if (!AppUtils.isAppInstalled(activity, packageName)) {
            ToastUtils.show(activity, activity.getString(R.string.the_app_is_not_installed));
            return;
        }

        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 去浏览器
     */
    @JavascriptInterface
    public void openInBrowser(String url) {
        ActivityUtils.openInBrowser(activity, url);
    }

    /**
     * 去全屏打开
     */
    @JavascriptInterface
    public void openInNewFullScreenWindow(String url) {
        // Calls that ClickUtils.isFastClick rejects as rapid repeats are dropped; the same guard
        // is used by openInNewWindow and openInNewWindowRefresh.
        if (ClickUtils.isFastClick()) {
            return;
        }

        FullScreenWebViewActivity.start(activity, url);
    }

    /**
     * 去全屏打开
     */
    @JavascriptInterface
    public void openInNewFullScreenWindow(String url, String title) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        FullScreenWebViewActivity.start(activity, url, title);
    }

    /**
     * 去普通webview
     */
    @JavascriptInterface
    public void openInNewWindow(String url) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        WebViewActivity.start(activity, url);
    }

    /**
     * 去webview 并隐藏toolbar
     */
    @JavascriptInterface
    public void openInNewWindowHiddenToolBar(String url) {
        // Unlike the other window openers, this one has no fast-click guard.
        WebViewActivity.startNoToolBar(activity, url);
    }

    /**
     * 去webview 并刷新
     */
    @JavascriptInterface
    public void openInNewWindowRefresh(String url) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Uses request code 1001, so the host's onActivityResult can tell this page's result
        // apart.
        WebViewActivity.startForResult(activity, url, true, 1001);
    }

    /**
     * 打开QQ
     */
    @JavascriptInterface
    public void openQQ(String key) {
        IntentUtils.openQQ(activity, key);
    }

    /**
     * 回到推荐页
     */
    @JavascriptInterface
    public void popToRecommend() {
        PlayerRecommendActivity.start(activity);
    }

    /**
     * 接收H5发来的数据
     */
    @JavascriptInterface
    public void postMessage(String msg) {
        try {
            // Stored before the callback runs, so getReceiveData inside the callback already sees
            // the new payload; a parse exception skips both the assignment and the callback.
            receiveData = JsonUtils.getGson().fromJson(msg, SVIPWebReceiveData.class);
            if (messageCallback != null) {
                messageCallback.onResult(receiveData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次充值成功
     */
    @JavascriptInterface
    public void receiveFirstChargeSuccess() {
        // The bus event is posted from the UI thread rather than the JavaScript thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post("float_image_first_coupon_hide");
            }
        });
    }

    /**
     * 打开发送邮件页面
     */
    @JavascriptInterface
    public void sendEmail(String to) {
        // Opens the mail intent with the recipient filled in and an empty subject and body.
        IntentUtils.sendEmail(activity, to, "", "");
    }

    /**
     * 能否进行截屏
     */
    @JavascriptInterface
    public void setCanScreenShots(boolean can) {
        // FLAG_SECURE blocks screenshots and screen recording of the window; true clears it and
        // false sets it.
        if (can) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 设置屏幕方向
     * @param type 0: 竖屏 1: 横屏 其余: 不处理
     */
    @JavascriptInterface
    public void setScreenOrientation(int type) {
        // 0 means portrait and 1 means landscape; any other value leaves the orientation
        // unchanged.
        switch (type) {
            case 0:
                ScreenUtils.setPortrait(activity);
                break;
            case 1:
                ScreenUtils.setLandscape(activity);
                break;

            default:
                break;
        }
    }

    /**
     * String overload: "0" means portrait, and any other value, null included, means landscape; on
     * API level 26 the call does nothing.
     */
    @JavascriptInterface
    public void setScreenOrientation(String mode) {
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            activity.setRequestedOrientation("0".equals(mode)? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @JavascriptInterface
    public void setShowRedPoint(boolean show) {
        // Only stores the flag in ConfigStore; views that read it decide what to show.
        ConfigStore.getInstance().setRedPointVisible(show);
    }

    @JavascriptInterface
    public void setStatusBarVisibility(boolean visible) {
        if (activity instanceof StatusBarHost) {
            StatusBarHost statusBarHost = (StatusBarHost) activity;
            if (statusBarHost != null) {
                statusBarHost.setStatusBarVisibility(visible);
            }
        }
    }

    @JavascriptInterface
    public void share(String json, String shareText) {
        try {
            // The text is stored before parsing, so a listener still waiting from an earlier share
            // reports the newest text.
            shareSubscription = shareText;
            ShareInfo shareInfo = JsonUtils.getGson().fromJson(json, ShareInfo.class);
            ShareUtils.share(activity, shareInfo);
            // Only one listener exists at a time; repeated shares before success reuse it. It sees
            // every String on the bus and acts only on "share_success".
            if (shareSubscription2 == null) {
                shareSubscription2 = RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if ("share_success".equals(s)) {
                            MediumManager.getInstance().reportShare(activity, shareSubscription);
                            // One-shot: after reporting, the listener removes itself so the next
                            // share() subscribes again.
                            RxBus.unsubscribe(shareSubscription2);
                            shareSubscription2 = null;
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Parse or share failures are only logged.
            e.printStackTrace();
        }
    }

    /**
     * h5调原生页面
     */
    @JavascriptInterface
    public void showActivity(String btn) {
        // btn must not be null: switching on a null String throws NullPointerException, which this
        // method does not catch.
        switch (btn) {
            case "yxncy": {
                // The yxncy and yxsw cases open login instead when no user is signed in; the inner
                // break leaves the switch before the target screen starts.
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.start(activity);
                    break;
                }
                ClosedBetaActivity.start(activity);
            }
            break;
            case "bdyx":{
                ForceBindEmailAndPasswordActivity.Companion.start(activity, false);
            }
            break;
            case "jl": {
                PickUpHomeActivity.start(activity);
            }
            break;
            case "xhhs": {
                ActivityUtils.startActivity(activity, XiaoHaoRecycleActivity.class);
            }
            break;
            case "tjyx": {
                PlayerRecommendActivity.start(activity);
            }
            break;
            case "lycw": {
                GameZeroMainActivity.start(activity);
            }
            break;
            case "yygl": {
                AppManagerActivity.start(activity, 0, true);
            }
            break;
            // 签到
            case "qd": {
                ActivityUtils.startActivity(activity, ClockInActivity.class);
            }
            break;
            case "grzx": {
                ActivityUtils.startActivity(activity, MyProfileActivity.class);
            }
            break;
            case "wddjq": {
                MyCouponActivity.start(activity, true);
            }
            break;
            case "yxsw": {
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.start(activity);
                    break;
                }
                TrialPlayActivity.start(activity);
            }
            break;
            case "fx": {
                ActivityUtils.startActivity(activity, InviteFriendsActivity.class);
            }
            break;
            case "fl": {
                // The report is sent before the guide screen opens.
                MediumManager.getInstance().reportFanli(activity, "1");
                FanliGuideActivity.start(activity);
            }
            break;
            case "qbyx": {
                // Opens the classify screen with a fixed set of arguments.
                SecondClassifyActivity.start(activity, "1", "26", "0.1折充值特惠");
            }
            break;
            case "zjb": {
                // Same as the page calling makeGold directly.
                makeGold();
            }
            break;
            case "jbzp": {
                ActivityUtils.startActivity(activity, GoldTurnTableActivity.class);
            }
            break;
            case "jbsc": {
                ActivityUtils.startActivity(activity, GoldShopActivity.class);
            }
            break;
            case "jy": {
                // Finishes first; returnToMain then starts MainActivity 100 ms later using the
                // same activity reference.
                activity.finish();
                returnToMain();
            }
            break;

            case "index": {
                // Finishes first, then starts MainActivity right away from the finishing activity.
                activity.finish();
                ActivityUtils.startActivity(activity, MainActivity.class);
            }
            break;

            // 默认按照全类名打开
            default: {
                // Any other value is treated as a fully qualified class name, such as
                // com.a3733.gamebox.ui.MainActivity. An unknown name throws
                // ClassNotFoundException, which is logged, and nothing opens.
                try {
                    Intent intent = new Intent(activity, Class.forName(btn));
                    ActivityUtils.startIntent(activity, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @JavascriptInterface
    public void showPlatformIntroduced(String url) {
        // Builds a one-off video entry with the localized title and the page's URL, then plays it.
        BeanGame.VideoBean videoBean = new BeanGame.VideoBean();
        videoBean.setTitle(activity.getString(R.string.platform_introduction));
        videoBean.setUrl(url);

        VideoPlayerActivity.start(activity, null, videoBean, true);
    }

    /**
     * 显示视频广告
     */
    @JavascriptInterface
    public void showVideoAd(int i) {
    }

    /**
     * 开始下载
     * @param appInfo 游戏的json信息
     */
    @JavascriptInterface
    public void startDownload(String appInfo) {
        try {
            // Parsed with Gson here rather than fastjson, and handed straight to DownloadManager
            // without the hidden button that downloadGame uses.
            BeanGame beanGame = JsonUtils.getGson().fromJson(appInfo, BeanGame.class);
            DownloadManager.getInstance().startDownload(activity, beanGame);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点上报充值结果
     */
    @JavascriptInterface
    public void submitTrackingPayment(String tradeNo, String subject, String couponInfo, float price) {
        // Payment tracking is sent only when tracking is enabled in ConfigStore.
        if (ConfigStore.getInstance().isTrackingEnabled()) {
            TrackingManager.getInstance().trackPayment(tradeNo, subject, couponInfo, price);
        }
    }

    /**
     * 领取券
     * @param json 券的数据
     */
    @JavascriptInterface
    public void takeCoupon(final String json, final int mode) {
        // Parsing and taking run on the UI thread; a parse failure is only logged, and mode is
        // passed through.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JBeanAllCoupon.DataBean.BeanAllCoupon coupon = JSON.parseObject(json, JBeanAllCoupon.DataBean.BeanAllCoupon.class);
                    CouponUtils.INSTANCE.takeCoupon(activity, coupon, mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 领取礼包
     *
     * @param json 礼包的数据
     */
    @JavascriptInterface
    public void takeGift(final String json, final int mode) {
        // Same flow as takeCoupon, but the JSON is parsed as a BeanCard gift.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BeanCard card = JSON.parseObject(json, BeanCard.class);
                    CouponUtils.INSTANCE.takeGift(activity, card, mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 验证成功
     */
    @JavascriptInterface
    public void verifySuccess(String ticket, String randstr) {
        // Forwards both strings unchanged; ignored without a listener.
        if (verifyListener != null) {
            verifyListener.onVerified(ticket, randstr);
        }
    }

    /**
     * 图片预览
     */
    @JavascriptInterface
    public void viewImage(String url) {
        // Opens the viewer on one URL, with null as the second argument.
        ImageViewerActivity.start(activity, null, url);
    }

    /**
     * 微信登录 js中回调名为: window.getWxUserInfo 并传递json参数
     */
    @JavascriptInterface
    public void wxOAuth2() {
        // Login starts first; if an earlier subscription is still waiting, no second one is added,
        // so repeated calls share a single pending delivery.
        WxLoginManager.getInstance().login(activity);

        if (wxSubscription == null) {
           wxSubscription = RxBus.getDefault().toObservable(WxAuthResult.class)
                    .subscribe(new WxLoginConsumer(this));
        }
    }
}
