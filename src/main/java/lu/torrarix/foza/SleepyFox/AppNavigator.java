/*
 * Routes taps on server-driven entries to app screens, web pages or in-app bus messages. Three
 * dispatchers each switch on an integer from a data object: an action code from index entries, a
 * function code from personal-center entries, and a show type from channel ads. Web destinations
 * come from the entry itself or fall back to URLs held by PreferenceStore, ConfigStore or
 * ApiPaths. Many branches are gated on login through ensureLoggedIn, which opens the login page
 * and makes the caller return early. All methods are static and keep no state of their own.
 */
package lu.torrarix.foza.SleepyFox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.a3733.cwbgamebox.ui.gamedetail.GameDetailOpenAccountActivity;
import com.a3733.cwbgamebox.ui.gamedetail.GameDetailSignDetailActivity;
import com.a3733.cwbgamebox.ui.home.MoreCollectListActivity;
import com.a3733.cwbgamebox.ui.home.OnlinePlaySynthesisActivity;
import com.a3733.cwbgamebox.ui.home.SecondClassifyActivity;
import com.a3733.cwbgamebox.ui.home.ToolBoxActivity;
import com.a3733.cwbgamebox.ui.home.UpCollectionDetailsActivity;
import com.a3733.cwbgamebox.ui.home.UpCouponCenterActivity;
import com.a3733.cwbgamebox.ui.home.UpGameListActivity;
import com.a3733.cwbgamebox.ui.home.UpGiftBagActivity;
import com.a3733.cwbgamebox.ui.home.UpIndexActivity;
import com.a3733.cwbgamebox.ui.home.UpOnlineClassifyActivity;
import com.a3733.cwbgamebox.ui.home.UpRankActivity;
import com.a3733.cwbgamebox.ui.home.UpSubscribeGameListActivity;
import com.a3733.cwbgamebox.ui.home.upRes.UpResourcesActivity;
import com.a3733.cwbgamebox.ui.home.upRes.UpUserPageActivity;
import com.a3733.cwbgamebox.ui.login.HwForgetPwdCheckAccountActivity;
import com.a3733.cwbgamebox.ui.mine.MyVideoActivity;
import com.a3733.cwbgamebox.ui.mine.QuickResetPasswordActivity;
import com.a3733.cwbgamebox.ui.welfareCenter.Gift648Activity;
import com.a3733.cwbgamebox.ui.welfareCenter.MoreGameSignInActivity;
import com.a3733.gamebox.bean.BeanAction;
import com.a3733.gamebox.bean.BeanGame;
import com.a3733.gamebox.bean.BeanMySelfFunction;
import com.a3733.gamebox.bean.BeanPushAd;
import com.a3733.gamebox.bean.JBeanIndexExtra;
import com.a3733.gamebox.bean.rxbus.RxBusBaseMessage;
import com.a3733.gamebox.bean.rxbus.RxBusClassifyMessage;
import com.a3733.gamebox.ui.account.LoginActivity;
import com.a3733.gamebox.ui.closed_beta.ClosedBetaActivity;
import com.a3733.gamebox.ui.collect.GameCollectMainActivity;
import com.a3733.gamebox.ui.collect.GameZeroMainActivity;
import com.a3733.gamebox.ui.etc.GoldShopActivity;
import com.a3733.gamebox.ui.etc.GoldTurnTableActivity;
import com.a3733.gamebox.ui.etc.ServiceCenterActivity;
import com.a3733.gamebox.ui.etc.WebViewActivity;
import com.a3733.gamebox.ui.fanli.FanliMainActivity;
import com.a3733.gamebox.ui.fanli.MyFanliActivity;
import com.a3733.gamebox.ui.game.GameDetailActivity;
import com.a3733.gamebox.ui.game.newgame.GameNewGameActivity;
import com.a3733.gamebox.ui.game.rank.GameRankMainActivity;
import com.a3733.gamebox.ui.gift.GiftCenterHomeActivity;
import com.a3733.gamebox.ui.index.BtnBtGameListActivity;
import com.a3733.gamebox.ui.index.BtnCrackGameListActivity;
import com.a3733.gamebox.ui.index.BtnGMListActivity;
import com.a3733.gamebox.ui.index.BtnSpeedupGameListActivity;
import com.a3733.gamebox.ui.index.BtnSubscribeGameActivity;
import com.a3733.gamebox.ui.index.DynamicMainActivity;
import com.a3733.gamebox.ui.index.OnlineGameActivity;
import com.a3733.gamebox.ui.index.OtherGameActivity;
import com.a3733.gamebox.ui.index.mod.ModGameListActivity;
import com.a3733.gamebox.ui.index.up.BtUpGameListActivity;
import com.a3733.gamebox.ui.order.MyPayRecordActivity;
import com.a3733.gamebox.ui.pickup.PickUpHomeActivity;
import com.a3733.gamebox.ui.player.PlayerRecommendActivity;
import com.a3733.gamebox.ui.question.mine.MyQuestionActivity;
import com.a3733.gamebox.ui.trial_play.TrialPlayActivity;
import com.a3733.gamebox.ui.up.FocusUpActivity;
import com.a3733.gamebox.ui.up.GoToUpActivity;
import com.a3733.gamebox.ui.user.ClockInActivity;
import com.a3733.gamebox.ui.user.InviteFriendsActivity;
import com.a3733.gamebox.ui.user.MyGameTabActivity;
import com.a3733.gamebox.ui.user.MyGiftActivity;
import com.a3733.gamebox.ui.user.MyRecommendListActivity;
import com.a3733.gamebox.ui.user.MyStarsActivity;
import com.a3733.gamebox.ui.video.VideoRecommendActivity;
import com.a3733.gamebox.ui.xiaohao.XiaoHaoRecycleActivity;
import com.a3733.gamebox.ui.xiaohao.manage.XiaoHaoManageHomeActivity;
import com.a3733.gamebox.ui.xiaohao.trade.AccountTransactionActivity;
import com.a3733.gamebox.ui.xiaohao.trade.TransactionActivity;
import com.a3733.gamebox.ui.zhuanyou.tab.GameTransformMainActivity;
import com.fxwff.yxh34.R;

/**
 * Stateless collection of navigation helpers. Each call reads the current login and configuration
 * singletons at call time, so results can differ between calls as that shared state changes.
 */
public class AppNavigator {

    /**
     * Chooses the page and its presentation by where the URL came from. A configured URL opens
     * without a toolbar, and the fallback help URL opens with the standard toolbar.
     */
    public static void openAgreementPage(Activity activity) {
        String agreementUrl = ConfigStore.getInstance().getWechatBindUrl();
        // TextUtils.isEmpty treats both null and "" as missing, so an unset config value and an
        // empty one both take the fallback branch.
        if (TextUtils.isEmpty(agreementUrl)) {
            agreementUrl = ApiPaths.HelpPageUrls.getWeixinUrl();
            WebViewActivity.start(activity, agreementUrl);
        } else {
            WebViewActivity.startNoToolBar(activity, agreementUrl);
        }
    }


    /**
     * Opens the URL stored in PreferenceStore without a toolbar. Nothing checks the value here, so
     * an empty or null stored URL is passed straight to WebViewActivity.
     */
    public static void openHelpPage(Context context) {
        WebViewActivity.startNoToolBar(context, PreferenceStore.getInstance().getPtbUrl());
    }

    /**
     * Shares the "Recharge_SVIP" event name with openSvipPage. The two differ only in where the
     * URL comes from: this one takes the caller's URL, and openSvipPage reads the stored VIP
     * charge URL.
     */
    public static void openSvipRechargeUrl(Context context, String rechargeUrl) {
        // The statistics event is recorded before the page is launched, so it is counted even if
        // the web view fails to open.
        StatManager.getInstance().onEvent(context, "Recharge_SVIP");
        WebViewActivity.startNoToolBar(context, rechargeUrl);
    }

    public static void openSvipPage(Context context) {
        StatManager.getInstance().onEvent(context, "Recharge_SVIP");
        WebViewActivity.startNoToolBar(context, PreferenceStore.getInstance().getVipChargeUrl());
    }

    /**
     * Same event and URL as openSvipPage, but goes through the for-result launcher with the
     * caller's requestCode and a true flag that WebViewActivity interprets.
     */
    public static void openSvipPageForResult(Activity activity, int requestCode) {
        StatManager.getInstance().onEvent(activity, "Recharge_SVIP");
        WebViewActivity.startNoToolBarForResult(activity, PreferenceStore.getInstance().getVipChargeUrl(), true, requestCode);
    }

    /**
     * Reuses openFunCardPage with the stored week/month card URL. That means this path gets the
     * same click event and toolbar-color handling as a card URL supplied by an action.
     */
    public static void openMemberPage(Context context) {
        String weekMonthCardUrl = PreferenceStore.getInstance().getWeekMonthCardUrl();
        openFunCardPage(context, weekMonthCardUrl);
    }

    public static void openPointsPage(Context context) {
        WebViewActivity.startNoToolBar(context, PreferenceStore.getInstance().getSqkUrl());
    }


    /**
     * Opens a card URL with a colored toolbar only when both stored color strings are present and
     * parse. Any other case falls back to startByWeekMonthCard with the flag set to true.
     */
    public static void openFunCardPage(Context context, String url) {
        StatManager.getInstance().onEvent(context, "click_fun_card");
        String topColorStr = PreferenceStore.getInstance().getWeekMonthCardTopColor();
        String barColorStr = PreferenceStore.getInstance().getWeekMonthCardBarColor();
        // Both colors must be non-empty. If only one is configured, the colored toolbar is skipped
        // entirely rather than mixing a custom color with a default.
        if (!TextUtils.isEmpty(topColorStr) && !TextUtils.isEmpty(barColorStr)) {
            // Color.parseColor accepts forms such as "#FF8800" or "#80FF8800" and throws
            // IllegalArgumentException for input like "FF8800" without the '#'. The catch turns a
            // malformed configured color into the fallback page instead of a crash.
            try {
                int topColor = Color.parseColor(topColorStr);
                int barColor = Color.parseColor(barColorStr);
                WebViewActivity.startColorToolbar(context, url, topColor, barColor);
            } catch (Exception e) {
                WebViewActivity.startByWeekMonthCard(context, url, true);
            }
        } else {
            WebViewActivity.startByWeekMonthCard(context, url, true);
        }
    }

    // Returns whether the user is logged in; opens the login page when not and requested.
    public static boolean ensureLoggedIn(Activity activity, boolean followExtraGate) {
        boolean loggedIn = UserManager.getInstance().isLogin();
        // The login page opens only when the caller passes true. Callers that pass false, such as
        // function code 1001 below, use the returned state to choose their own follow-up. The
        // returned value reflects login at call time, not the outcome of the login page.
        if (!loggedIn && followExtraGate) {
            LoginActivity.startForResult(activity);
        }
        return loggedIn;
    }

    /**
     * Dispatches on the action's code. Codes with no matching case, such as 8 or 22, fall through
     * the switch and do nothing. Several codes share a destination: 11 and 1023 both open the
     * coupon center at index 0, 14 and 1030 both open GameZeroMainActivity, and 1015 and 1032 both
     * open GoldShopActivity.
     */
    public static void handleAction(Activity activity, BeanAction action) {
        switch (action.getActionCode()) {
            case 5:
            case 1047:
                // The rank screen is started first and a position is sent afterwards. The bus
                // message therefore goes out after the activity start has been requested.
                UpRankActivity.Companion.start(activity, action.getActionCode(), action.getText1());
                if (!TextUtils.isEmpty(action.getExtraId())) {
                    // Converts the 1-based extra id into a 0-based position. For example, "3"
                    // becomes position 2. The extra id must be a decimal integer string here,
                    // because a value like "a" makes Integer.parseInt throw NumberFormatException.
                    RxBus.getDefault().send(new PositionMessage(Integer.parseInt(action.getExtraId()) - 1));
                }
                break;

            case 1:
            case 10:
            case 18:
            case 19:
            case 1042:
            case 1043:
                // These six codes share one index screen. The code itself is passed along so the
                // screen can tell which entry opened it.
                UpIndexActivity.Companion.start(activity, action.getActionCode(), action.getText1());
                break;
            case 2:
                // This code only shows a fixed message and opens nothing.
                ToastUtils.showToast(activity, "\u6682\u672a\u5f00\u653e");
                break;
            case 3:
            case 4:
                // Codes 3 and 4, and 1049 below, reach the same game-list screen. The action code
                // is passed through to distinguish them.
                UpGameListActivity.Companion.start(activity, action.getActionCode(), action.getExtraId(), action.getText1());
                break;
            case 6:
                UpOnlineClassifyActivity.Companion.start(activity, action.getExtraId(), action.getText1());
                break;
            case 7:

                // Unlike the ensureLoggedIn branches, this gate uses LoginActivity.start rather
                // than startForResult. Codes 20 and 21 follow the same pattern.
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.start(activity);
                } else {
                    UpGiftBagActivity.Companion.start(activity);
                }

                break;

            case 9:
                UpSubscribeGameListActivity.Companion.start(activity);
                break;

            case 11:
                UpCouponCenterActivity.Companion.start(activity, 0);
                break;

            case 12:
                // An empty extra id skips the tab switch silently. A non-empty one must parse as
                // an integer tab index, as in the rank case above.
                if (!TextUtils.isEmpty(action.getExtraId())) {
                    RxBus.getDefault().post(new TabSwitchMessage(Integer.parseInt(action.getExtraId())));
                }
                break;

            case 13:
                WebViewActivity.startNoToolBar(activity, action.getWebUrl());
                break;

            case 14:
                GameZeroMainActivity.start(activity);
                break;

            case 15:
                ClosedBetaActivity.start(activity);
                break;

            case 16:
                TrialPlayActivity.start(activity);
                break;

            case 17:
                // Posts the tab jump first and then sends the refresh. Receivers see the jump
                // message before the refresh message is dispatched.
                RxBus.getDefault().post(new TabJumpMessage());
                RxBus.getDefault().send(new TabRefreshMessage());
                break;

            case 20:
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.start(activity);
                } else {
                    Gift648Activity.Companion.start(activity);
                }
                break;

            case 21:
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.start(activity);
                } else {
                    GameDetailOpenAccountActivity.Companion.start(activity, action.getExtraId());
                }
                break;

            case 23:
                GameDetailSignDetailActivity.Companion.start(activity, action.getExtraId());
                break;

            case 24:
                MoreGameSignInActivity.Companion.start(activity);
                break;

            case 25:
                ToolBoxActivity.Companion.start(activity, action.getText1());
                break;

            case 26:
                OnlinePlaySynthesisActivity.Companion.start(activity);
                break;

            case 28:
                MoreCollectListActivity.Companion.start(activity, action.getExtraId(), action.getText1());
                break;

            case 30:
                RxBus.getDefault().post(new HomeJumpMessage());
                break;

            case 1000:
                GameDetailActivity.start(activity, action.getExtraId(), action.getCateId());
                break;

            case 1002:
                // Extra id "43" opens the GM list with no arguments, and "40" opens the crack
                // list. Any other value, including null, opens the BT list with the id and title.
                // Putting the constant first in equals keeps a null typeId from throwing.
                String typeId = action.getExtraId();
                if ("43".equals(typeId)) {
                    ActivityUtils.startActivity(activity, BtnGMListActivity.class);
                } else if ("40".equals(typeId)) {
                    BtnCrackGameListActivity.start(activity, typeId, action.getText1());
                } else {
                    BtnBtGameListActivity.start(activity, typeId, action.getText1());
                }
                break;

            case 1004:
                // Posts a plain string rather than a message object. Subscribers have to match
                // this exact text to react. Code 1016 below works the same way.
                RxBus.getDefault().post("tab_gift");
                break;

            case 1005:
                WebViewActivity.start(activity, action.getWebUrl());
                break;

            case 1007:
                ActivityUtils.startActivity(activity, OtherGameActivity.class);
                break;

            case 1038:
                BtUpGameListActivity.start(activity, action);
                break;

            case 1009:
                BtnSpeedupGameListActivity.start(activity);
                break;
            case 1010:
                ActivityUtils.startActivity(activity, DynamicMainActivity.class);
                break;
            case 1011:
                ActivityUtils.startActivity(activity, BtnSubscribeGameActivity.class);
                break;
            case 1013:
                ActivityUtils.startActivity(activity, OnlineGameActivity.class);
                break;
            case 1014:
                ActivityUtils.startActivity(activity, ClockInActivity.class);
                break;
            case 1015:
                ActivityUtils.startActivity(activity, GoldShopActivity.class);
                break;

            case 1016:
                RxBus.getDefault().post("jump_make_gold");
                break;

            case 1017:
                ActivityUtils.startActivity(activity, AccountTransactionActivity.class);
                break;

            case 1018:
                // An action-supplied card URL wins. Without one, openMemberPage falls back to the
                // stored week/month card URL. Both paths go through openFunCardPage's color
                // handling.
                String cardUrl = action.getWebUrl();
                if (!TextUtils.isEmpty(cardUrl)) {
                    openFunCardPage(activity, cardUrl);
                } else {
                    openMemberPage(activity);
                }
                break;

            case 1019:
                ModGameListActivity.start(activity, action);
                break;

            case 1020:
                PlayerRecommendActivity.start(activity, action.getText1());
                break;

            case 1021:
                VideoRecommendActivity.start(activity);
                break;
            case 1022:
                PickUpHomeActivity.start(activity, action.getText1());
                break;
            case 1023:
                UpCouponCenterActivity.Companion.start(activity, 0);
                break;
            case 1026:
                ActivityUtils.startActivity(activity, GameNewGameActivity.class);

                break;
            case 1027:
                ActivityUtils.startActivity(activity, GameRankMainActivity.class);

                break;
            case 1028:
                GiftCenterHomeActivity.start(activity);
                break;
            case 1029:
                ActivityUtils.startActivity(activity, GoldTurnTableActivity.class);
                break;
            case 1030:
                GameZeroMainActivity.start(activity);
                break;
            case 1031:
                ActivityUtils.startActivity(activity, GameTransformMainActivity.class);
                break;


            case 1032:
                ActivityUtils.startActivity(activity, GoldShopActivity.class);
                break;

            case 1033:
                // Login is checked before any URL is looked up, so a logged-out user reaches the
                // login page even when no URL is configured.
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.startForResult(activity);
                } else {
                    // Tries the action's own URL first, then the stored gold URL. If both are
                    // empty, it shows the coming-soon string resource and opens no page.
                    String actionUrl = action.getWebUrl();
                    if (!TextUtils.isEmpty(actionUrl)) {
                        WebViewActivity.startNoToolBar(activity, actionUrl);
                    } else {
                        actionUrl = PreferenceStore.getInstance().getGoldGambleUrl();
                        if (!TextUtils.isEmpty(actionUrl)) {
                            WebViewActivity.startNoToolBar(activity, actionUrl);
                        } else {
                            ToastUtils.showToast(activity, activity.getString(R.string.coming_soon));
                        }
                    }

                }
                break;

            case 1034:
                // The collection id comes from getHejiId rather than getExtraId, and the second
                // argument is always null on this path.
                GameCollectMainActivity.start(activity, action.getHejiId(), null);
                break;

            case 1035:
                // Sends a classify message with "40" followed by a base message with code 10004.
                // Subscribers receive them in that order.
                RxBus.getDefault().send(new RxBusClassifyMessage("40"));
                RxBus.getDefault().send(new RxBusBaseMessage(10004, null));
                break;

            case 1036:
                TransactionActivity.start(activity);
                break;

            case 1040:
                RxBus.getDefault().send(new RxBusClassifyMessage("1"));
                break;

            case 1041:
                SecondClassifyActivity.Companion.start(activity, action.getExtraId(), action.getCateId(), action.getTypeId(), action.getText1(), 0);

                break;

            case 1044:
                UpResourcesActivity.Companion.start(activity);

                break;

            case 1045:
                UpCollectionDetailsActivity.Companion.start(activity, action.getExtraId(), action.getText1());
                break;

            case 1048:
                // Returning here exits handleAction entirely, not just the switch. It is harmless
                // only because nothing runs after the switch. Any code later added below the
                // switch would be skipped for logged-out users.
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                ActivityUtils.startActivity(activity, XiaoHaoRecycleActivity.class);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_xiaohaohuishou");
                break;

            case 1049:
                UpGameListActivity.Companion.start(activity, action.getActionCode(), action.getExtraId(), action.getText1());
                break;

        }

    }

    /**
     * Dispatches personal-center entries. A null function or a click that ClickUtils judges too
     * fast ends the call before any login check or launch. For gated entries, the StatManager
     * event is recorded only after the screen starts, so a logged-out tap records nothing.
     */
    public static void handleMySelfFunction(Activity activity, BeanMySelfFunction function) {
        if (function == null) {
            return;
        }

        // The fast-click check sits before the switch, so a rapid second tap cannot open a page
        // twice or stack two login screens.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (function.getAction()) {
            case 1:
                // helpUrl is declared in this case but its scope is the whole switch block. Later
                // cases assign to it without redeclaring it. Moving this declaration inside braces
                // would stop those cases from compiling.
                String helpUrl = function.getUrl();
                // Prefers the entry's own URL. When it is empty, the page falls back to a fixed
                // help URL from ApiPaths. The event is recorded either way.
                if (!TextUtils.isEmpty(helpUrl)) {
                    WebViewActivity.start(activity, helpUrl);
                } else {
                    helpUrl = ApiPaths.HelpPageUrls.getHjgfUrl();
                    WebViewActivity.start(activity, helpUrl);
                }
                StatManager.getInstance().onEvent(activity, "wode_gongneng_6beifanhuan");
                break;
            case 13:
                helpUrl = function.getUrl();
                if (!TextUtils.isEmpty(helpUrl)) {
                    WebViewActivity.start(activity, helpUrl);
                } else {
                    helpUrl = ApiPaths.HelpPageUrls.getUseGuideUrl();
                    WebViewActivity.start(activity, helpUrl);
                }
                StatManager.getInstance().onEvent(activity, "wode_gongneng_shiyongzhinan");
                break;
            case 2:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                ActivityUtils.startActivity(activity, XiaoHaoRecycleActivity.class);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_xiaohaohuishou");
                break;
            case 3:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                ActivityUtils.startActivity(activity, FanliMainActivity.class);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_fanlishenqing");
                break;
            case 19:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                ActivityUtils.startActivity(activity, MyFanliActivity.class);
                break;
            case 4:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                ActivityUtils.startActivity(activity, MyGiftActivity.class);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_wodelibao");
                break;
            // The turntable and gold shop (codes 5 and 7) are not login-gated. They open even for
            // logged-out users.
            case 5:
                ActivityUtils.startActivity(activity, GoldTurnTableActivity.class);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_jinbizhuanpan");
                break;
            case 6:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                ActivityUtils.startActivity(activity, InviteFriendsActivity.class);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_yaoqingzhuanjin");
                break;
            case 7:
                ActivityUtils.startActivity(activity, GoldShopActivity.class);
                break;
            case 8:
                ActivityUtils.startActivity(activity, GameTransformMainActivity.class);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_zhuanyouzhongxin");
                break;
            case 9:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                ActivityUtils.startActivity(activity, MyGameTabActivity.class);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_wodeyouxi");
                break;
            case 11:
                ServiceCenterActivity.start(activity);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_lianxikefu");
                break;

            case 12:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                MyStarsActivity.start(activity);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_wodeshoucang");
                break;

            case 14:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                ActivityUtils.startActivity(activity, MyQuestionActivity.class);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_wodewenda");
                break;
            case 15:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                MyRecommendListActivity.start(activity);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_wodefabu");
                break;
            case 16:

                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                // Feedback pages open through the three-argument startNoToolBar with true. Both
                // the entry URL and the ApiPaths fallback use that same variant.
                helpUrl = function.getUrl();
                if (!TextUtils.isEmpty(helpUrl)) {
                    WebViewActivity.startNoToolBar(activity, helpUrl,true);
                } else {
                    helpUrl = ApiPaths.AppPageUrls.getFeedbackUrl();
                    WebViewActivity.startNoToolBar(activity, helpUrl, true);
                }
                StatManager.getInstance().onEvent(activity, "wode_gongneng_tousufankui");

                break;
            case 17:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                helpUrl = function.getUrl();
                if (!TextUtils.isEmpty(helpUrl)) {
                    WebViewActivity.start(activity, helpUrl);
                } else {
                    helpUrl = ApiPaths.HelpPageUrls.getWeixinUrl();
                    WebViewActivity.start(activity, helpUrl);
                }
                StatManager.getInstance().onEvent(activity, "wode_gongneng_weixintixing");

                break;

            case 10:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                XiaoHaoManageHomeActivity.start(activity);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_xiaohaoguanli");

                break;
            case 1001:

                // Passes false so ensureLoggedIn never opens login by itself. A logged-in user
                // gets the URL regardless of is_need_login. A logged-out user reaches login only
                // when the entry demands it and otherwise gets the URL directly. An empty URL
                // opens nothing in either case.
                if (ensureLoggedIn(activity, false)) {
                    helpUrl = function.getUrl();
                    if (!TextUtils.isEmpty(helpUrl)) {
                        WebViewActivity.startNoToolBar(activity, helpUrl);
                    }
                } else {
                    if (function.is_need_login()) {
                        LoginActivity.startForResult(activity);
                    } else {
                        helpUrl = function.getUrl();
                        if (!TextUtils.isEmpty(helpUrl)) {
                            WebViewActivity.startNoToolBar(activity, helpUrl);
                        }
                    }

                }


                break;
            case 24:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                // Opens the user page for the current user's own id, read after the login gate has
                // passed.
                UpUserPageActivity.Companion.start(activity, UserManager.getInstance().getUserId());
                StatManager.getInstance().onEvent(activity, "wode_gongneng_wodezhuye");
                break;

            case 22:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                ActivityUtils.startActivity(activity, GoToUpActivity.class);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_woyaoup");
                break;
            case 23:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                ActivityUtils.startActivity(activity, FocusUpActivity.class);
                StatManager.getInstance().onEvent(activity, "wode_gongneng_guanzhuupzhu");
                break;

            case 26:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                MyPayRecordActivity.start(activity);
                break;

            case 27:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                MyVideoActivity.Companion.start(activity);
                break;

            // Codes 21 and 20 behave identically. They are login-gated and open the entry's URL
            // without a toolbar, with no fallback URL: an empty URL does nothing after login
            // succeeds.
            case 21:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                helpUrl = function.getUrl();
                if (!TextUtils.isEmpty(helpUrl)) {
                    WebViewActivity.startNoToolBar(activity, helpUrl);
                }
                break;
            case 20:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                helpUrl = function.getUrl();
                if (!TextUtils.isEmpty(helpUrl)) {
                    WebViewActivity.startNoToolBar(activity, helpUrl);
                }
                break;

            case 28:
                if (!ensureLoggedIn(activity, true)) {
                    return;
                }
                // Delegates to openSvipPage, which records its own "Recharge_SVIP" event. That is
                // why this case records none.
                openSvipPage(activity);
                break;
        }
    }

    /**
     * Interprets getShowExtra by show type. Type 0 treats it as a push-ad type and routes it
     * through PushAdRouter. Type 1 treats it as a game id. Type 4 treats it as a URL. Any other
     * show type does nothing. The bean is dereferenced directly, so it must not be null.
     */
    public static void handleChannelAd(Activity activity, JBeanIndexExtra.ChannelAdInfoBean bean) {
        if (bean.getShowType() == 0) {

            BeanPushAd pushAd = new BeanPushAd();

            pushAd.setTuiType(bean.getShowExtra());
            // Only push-ad type "31" carries an id, which is taken from the collection id. For
            // other types the BeanPushAd is routed with just its type set.
            if ("31".equals(bean.getShowExtra())) {
                pushAd.setId(bean.getHejiId());
            }

            PushAdRouter.route(activity, pushAd);

        } else if (bean.getShowType() == 1) {
            // Builds a minimal game holding only id and class id, enough for GameDetailActivity to
            // start with.
            BeanGame item = new BeanGame();
            item.setId(bean.getShowExtra());
            item.setClassid(bean.getClassId());
            GameDetailActivity.start(activity, item);
        } else if (bean.getShowType() == 4) {
            WebViewActivity.start(activity, bean.getShowExtra());
        }
    }

    /**
     * Picks the reset flow from ConfigStore. The first branch ignores the account argument.
     */
    public static void openResetPassword(Context context, String account) {


        if (ConfigStore.getInstance().isHw()) {
            HwForgetPwdCheckAccountActivity.Companion.start(context);
        } else {
            // This branch casts the context to Activity, so callers must pass an Activity whenever
            // isHw is false. Any other Context throws ClassCastException.
            QuickResetPasswordActivity.Companion.start((Activity) context, account);
        }
    }
}
