/*
 * Holds the app's server-driven configuration in one process-wide singleton. applyConfig copies an
 * index response into public fields, writes some values to PreferenceStore, and persists tab,
 * hot-search and customer-service data through four greenDAO DAOs taken from DbManager when the
 * singleton is built. Getters then serve these values, several returning "" instead of null, and
 * the tab getters fall back to built-in defaults while their tables are empty. Several flags
 * change only through setters, never through applyConfig, and three checks prefer the logged-in
 * user's values from UserManager. Before the first applyConfig, fields hold Java defaults, except
 * useVpn (1) and games and navAnglesList (empty lists).
 */
package lu.torrarix.foza.SleepyFox;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.a3733.gamebox.bean.BeanConfigCardTab;
import com.a3733.gamebox.bean.BeanConfigCardTabDao;
import com.a3733.gamebox.bean.BeanConfigHotSearch;
import com.a3733.gamebox.bean.BeanConfigHotSearchDao;
import com.a3733.gamebox.bean.BeanConfigKefu;
import com.a3733.gamebox.bean.BeanConfigKefuDao;
import com.a3733.gamebox.bean.BeanConfigRankingTab;
import com.a3733.gamebox.bean.BeanConfigRankingTabDao;
import com.a3733.gamebox.bean.BeanGame;
import com.a3733.gamebox.bean.BeanStyleData;
import com.a3733.gamebox.bean.JBeanIndexExtra;
import com.fxwff.yxh34.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigStore {

    /**
     * Shared instance returned by getInstance; hasPending reads this object's flags even when it
     * is called on another instance.
     */
    public static final ConfigStore INSTANCE;

    static {
        // Built eagerly, so the first use of the class runs the constructor and its DbManager
        // lookups; DbManager must already be able to supply a DAO session by then.
        INSTANCE = new ConfigStore();
    }

    public boolean showCoupon;
    /**
     * Server ints for which only the value 1 means hidden in isXhTradeHidden and isHideRecycle, so
     * 0, 2 or any other value reads as shown.
     */
    public int hideXhTrade;
    public int hideXhRecycle;
    public int dlConfig;
    public boolean accessFlag;
    public boolean accessAppsflyerIo;
    public boolean secondaryPending;
    public boolean tertiaryPending;
    public boolean wechatBound;
    public boolean primaryPending;
    public boolean auxiliaryFlag;
    public boolean hideRebate;
    public boolean extraFlag;
    public boolean hideJfq;
    public String expHelpUrl;
    public String aLiRzmy;
    public boolean canRaffle;
    public int authStatus;
    public String platFormUrl;
    public String underagePrivacyUrl;
    public String payHelpUrl;
    public String lijinUrl;
    public String goldLevitatedSphere;
    public String myGoldImg;
    public JBeanIndexExtra.ClockInBean clockIn;
    public BeanStyleData styleData;
    public boolean upShowHeji;
    /**
     * Changed only by setSmsLogin and read by isSmsLogin; the config's SMS-login value goes to
     * smsLoginBean instead, which isSmsLoginEnabled reads.
     */
    public boolean smsLogin;
    public String svipImg;
    public String idCardImg;
    public boolean accessTrackingIo;
    public String accessTrackingKey;
    public boolean showVideo;
    public boolean trackingRegisterIo;
    public boolean showTransaction;
    public boolean showWeek;
    public JBeanIndexExtra.ChannelAdInfoBean channelAdInfo;
    public String weekIcon;
    public boolean upShowTop;
    public boolean channelShowAd;
    public String reservedValue;
    public String goldExchange;
    public List<JBeanIndexExtra.QuestionBean> questions;
    public List<JBeanIndexExtra.ShareBean> shares;
    public boolean hw;
    public boolean smsLoginBean;
    public boolean bangEmail;
    public JBeanIndexExtra.LoginTypeBean loginType;
    public JBeanIndexExtra.IndexIconBean indexIcon;
    public String inviteKey;
    public boolean accessMedium;
    public boolean accessAdjust;
    public boolean accessAuthority;
    public String accessAdjustKey;
    public boolean accessAppsflyer;
    public String reservedText;
    public JBeanIndexExtra.CountDownBean countdown;
    public boolean clickEvent;
    public String miuiDownloadTip;
    public String accelerateText;
    public String sendFirstChargeUrl;
    public String accessAppsflyerKey;
    public String wechatBindUrl;
    /**
     * Final list whose contents saveGames replaces in place, so a reference obtained from getGames
     * stays current across later config loads.
     */
    public final List<BeanGame> games;
    /**
     * Starts empty but is replaced wholesale in applyConfig, so after a load it is whatever list
     * object the response supplied.
     */
    public List<JBeanIndexExtra.NavAngleBean> navAnglesList;
    /**
     * Starts at 1 and keeps that until applyConfig overwrites it with the response's use_vpn
     * value.
     */
    public int useVpn;
    public final BeanConfigCardTabDao cardTabDao;
    public final BeanConfigRankingTabDao rankingTabDao;
    public final BeanConfigHotSearchDao hotSearchDao;
    public final BeanConfigKefuDao kefuDao;

    public ConfigStore() {
        this.games = new ArrayList<>();
        this.navAnglesList = new ArrayList<>();
        this.useVpn = 1;
        // Each DAO is looked up once here and reused by the getters and save methods for the life
        // of the singleton.
        this.cardTabDao = DbManager.getInstance().getDaoSession().getBeanConfigCardTabDao();
        this.rankingTabDao = DbManager.getInstance().getDaoSession().getBeanConfigRankingTabDao();
        this.hotSearchDao = DbManager.getInstance().getDaoSession().getBeanConfigHotSearchDao();
        this.kefuDao = DbManager.getInstance().getDaoSession().getBeanConfigKefuDao();
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public boolean isClickEvent() {
        return clickEvent;
    }

    /**
     * Compares the device's wall-clock time with a fixed epoch-millisecond cutoff, so the result
     * depends on the device clock; applyConfig calls it as its last step.
     */
    public final boolean isBeforeDeadline() {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis < 1550620800000L;
    }

    public String getALiRzmy() {
        return aLiRzmy;
    }

    public String getAccelerateText() {
        return accelerateText;
    }

    public String getAccessAdjustKey() {
        return accessAdjustKey;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getAccessAppsflyerKey() {
        return accessAppsflyerKey;
    }

    public List<BeanConfigCardTab> getCardTabs(Context context) {
        // Reads every stored card tab. On an empty table, three default tabs built from string
        // resources, with ids "18", "19" and "20", are appended to the returned list only. They
        // are not inserted, so each call on an empty table builds them again.
        List<BeanConfigCardTab> list = cardTabDao.queryBuilder().list();
        if (list.isEmpty()) {
            list.add(new BeanConfigCardTab(context.getString(R.string.Exclusive_gift_bag), "18"));
            list.add(new BeanConfigCardTab(context.getString(R.string.novice_gift_bag), "19"));
            list.add(new BeanConfigCardTab(context.getString(R.string.exclusive_gift_bag), "20"));
        }
        return list;
    }

    public JBeanIndexExtra.ChannelAdInfoBean getChannelAdInfo() {
        return channelAdInfo;
    }

    public JBeanIndexExtra.ClockInBean getClockIn() {
        return clockIn;
    }

    public JBeanIndexExtra.CountDownBean getCountdown() {
        return countdown;
    }

    public int getDlConfig() {
        return dlConfig;
    }

    public String getGoldExchange() {
        // Null becomes "", so callers can use the result without a null check; several other
        // string getters use the same fallback, while getters such as getMiuiDownloadTip return
        // the raw field.
        return goldExchange != null ? goldExchange : "";
    }

    public String getExpHelpUrl() {
        return expHelpUrl != null ? expHelpUrl : "";
    }

    public String getGoldLevitatedSphere() {
        return goldLevitatedSphere != null ? goldLevitatedSphere : "";
    }

    public List<BeanConfigHotSearch> getHotSearches() {
        // Queries the table on every call and adds no defaults, so an empty table gives an empty
        // list.
        return hotSearchDao.queryBuilder().list();
    }

    public String getIdCardImg() {
        return idCardImg != null ? idCardImg : "";
    }

    public List<BeanGame> getGames() {
        return games;
    }

    public JBeanIndexExtra.IndexIconBean getIndexIcon() {
        return indexIcon;
    }

    public JBeanIndexExtra.LoginTypeBean getLoginType() {
        // Lazily creates an empty LoginTypeBean and keeps it, so the result is never null;
        // applyConfig can later set the field from the response, and if that is null the next call
        // fills it again.
        if (loginType == null) {
            loginType = new JBeanIndexExtra.LoginTypeBean();
        }
        return this.loginType;
    }

    public String getInviteKey() {
        if (inviteKey == null) {
            return "";
        }
        return this.inviteKey;
    }

    public BeanConfigKefu getKefu() {
        List<BeanConfigKefu> list = kefuDao.queryBuilder().list();
        // saveKefu keeps at most one row, so the first row is the whole result; null when nothing
        // was stored or the last response carried none.
        return (!list.isEmpty()) ? list.get(0) : null;
    }

    public String getLijinUrl() {
        return lijinUrl != null ? lijinUrl : "";
    }

    public String getMyGoldImg() {
        return myGoldImg != null ? myGoldImg : "";
    }

    public String getMiuiDownloadTip() {
        // Unlike the getters that fall back to "", this returns the raw field and is null until a
        // response supplies a value.
        return miuiDownloadTip;
    }

    public List<JBeanIndexExtra.NavAngleBean> getNavAngles() {
        return navAnglesList;
    }

    public String getPlatFormUrl() {
        return platFormUrl;
    }

    public String getPayHelpUrl() {
        return payHelpUrl != null ? payHelpUrl : "";
    }

    public List<JBeanIndexExtra.QuestionBean> getQuestions() {
        return questions;
    }

    public List<BeanConfigRankingTab> getRankingTabs(Context context) {
        List<BeanConfigRankingTab> list = rankingTabDao.queryBuilder().list();
        if (list.isEmpty()) {
            list.add(new BeanConfigRankingTab(context.getString(R.string.best_seller_list), "1"));
            list.add(new BeanConfigRankingTab(context.getString(R.string.new_tour_list), "2"));
            list.add(new BeanConfigRankingTab(context.getString(R.string.download_list), "3"));
        }
        return list;
    }

    public boolean isXhTradeHidden() {
        // Example: hideXhTrade 1 gives true, while 0 or 2 give false.
        return hideXhTrade == 1;
    }

    public BeanStyleData getStyleData() {
        return styleData;
    }

    public String getSendFirstChargeUrl() {
        return sendFirstChargeUrl;
    }

    public List<JBeanIndexExtra.ShareBean> getShares() {
        return shares;
    }

    public String getSvipImg() {
        return svipImg != null ? svipImg : "";
    }

    public String getAccessTrackingKey() {
        if (accessTrackingKey == null) {
            // A null key yields this fixed literal instead of null, so callers always get a
            // non-null string.
            return "YOUR_TRACKING_APP_KEY";
        }
        return this.accessTrackingKey;
    }

    public String getUnderagePrivacyUrl() {
        return underagePrivacyUrl != null ? underagePrivacyUrl : "";
    }

    public String getWechatBindUrl() {
        return wechatBindUrl;
    }

    public int getUseVpn() {
        return useVpn;
    }

    public String getWeekIcon() {
        return weekIcon;
    }

    public boolean isHideRecycle() {
        return hideXhRecycle == 1;
    }

    public boolean isAccessMedium() {
        return accessMedium;
    }

    public boolean isAccessAppsflyer() {
        return accessAppsflyer;
    }

    public boolean isAccessAdjust() {
        return accessAdjust;
    }

    public boolean isAccessAuthority() {
        return accessAuthority;
    }

    public boolean isBangEmail() {
        // For a logged-in user the account's own value from UserManager wins; the config value is
        // used only when logged out.
        if (UserManager.getInstance().isLogin()) {
            return UserManager.getInstance().isBangEmail();
        }
        return bangEmail;
    }

    public boolean isPrimaryPending() {
        return primaryPending;
    }

    public boolean isHideJfq() {
        return hideJfq;
    }

    public boolean isHideRebate() {
        return hideRebate;
    }

    public boolean isHw() {
        // Same precedence as isBangEmail: the logged-in account's value overrides the config's hw
        // flag.
        if (UserManager.getInstance().isLogin()) {
            return UserManager.getInstance().isHw();
        }
        return hw;
    }

    public boolean isSmsLogin() {
        return smsLogin;
    }

    public boolean hasUserToken() {
        // TextUtils.isEmpty treats null and "" alike, so a missing token also counts as no token.
        return !TextUtils.isEmpty(PreferenceStore.getInstance().getUserToken());
    }

    public boolean isCanRaffle() {
        return canRaffle;
    }

    public boolean isChannelShowAd() {
        return channelShowAd;
    }

    public boolean isUpShowHeji() {
        return upShowHeji;
    }

    public boolean isShowCoupon() {
        return showCoupon;
    }

    public boolean isUpShowTop() {
        return upShowTop;
    }

    public boolean isAccessFlag() {
        return accessFlag;
    }

    // True when any of the pending flags is set.
    public boolean hasPending() {
        // Reads the flags through getInstance, so the answer always reflects the singleton.
        // wechatBound is counted as well, so a bound WeChat account alone makes this true.
        return getInstance().isPrimaryPending() ||
                getInstance().isSecondaryPending() ||
                getInstance().isWechatBound() ||
                getInstance().isTertiaryPending();
    }

    public boolean isAccessAppsflyerIo() {
        return accessAppsflyerIo;
    }

    public void setSecondaryPending(boolean flag) {
        secondaryPending = flag;
    }

    public void setExtraFlag(boolean flag) {
        extraFlag = flag;
    }

    public void setAccessAuthority(boolean flag) {
        accessAuthority = flag;
    }

    public void setAccessMedium(boolean flag) {
        accessMedium = flag;
    }

    public void applyConfig(Activity activity, JBeanIndexExtra.DataBean data, boolean onlyExtra) {
        // A null response or null configs returns before anything is written, keeping every
        // earlier value and every stored table.
        if (data == null) {
            return;
        }
        JBeanIndexExtra.ConfigsBean configs = data.getConfigs();
        if (configs == null) {
            return;
        }

        // Fields copied here are overwritten on every call, so a value absent from a later
        // response replaces the earlier one with whatever the bean returns for it.
        hideXhTrade = configs.getHideXhTrade();
        hideXhRecycle = configs.getHideXhRecycle();
        showCoupon = configs.isShowCoupon();
        hideRebate = configs.isHideRebate();
        dlConfig = configs.getDlConfig();
        hideJfq = configs.isHideJfq();
        // canRaffle, underagePrivacyUrl and goldLevitatedSphere come from the outer data bean, not
        // from configs, even though they sit among the configs fields.
        canRaffle = data.isCanRaffle();
        aLiRzmy = configs.getALiRzmy();
        authStatus = configs.getAuthStatus();
        platFormUrl = configs.getPlatFormUrl();
        expHelpUrl = configs.getExpHelpUrl();
        payHelpUrl = configs.getPayHelpUrl();
        underagePrivacyUrl = data.getUnderagePrivacyUrl();
        lijinUrl = configs.getLijinUrl();
        clockIn = configs.getClockIn();
        myGoldImg = configs.getMy_gold_img();
        goldLevitatedSphere = data.getGold_levitated_sphere();

        // onlyExtra gates the transaction, weekly and channel-ad fields here and the flavor below;
        // when it is false these keep their previous values, and the index notice is shown
        // instead.
        if (onlyExtra) {
            showTransaction = configs.isShowTransaction();
            if (configs.getShowWeek() == 1) {
                showWeek = true;
                // weekIcon is updated only when the week entry is on; turning it off sets showWeek
                // false but leaves the old icon in the field.
                weekIcon = configs.getWeekIcon();
            } else {
                showWeek = false;
            }
            channelShowAd = (configs.getChannelShowAd() == 1);
            channelAdInfo = configs.getChannelAdInfo();
        }

        upShowHeji = (configs.getUpShowHeji() == 1);
        upShowTop = (configs.getUpShowTop() == 1);

        String styleJson = configs.getStyleData();
        // An empty or missing style string keeps the previously parsed styleData. A malformed
        // string makes Gson throw out of applyConfig, so every step after this one is skipped for
        // that call.
        if (!TextUtils.isEmpty(styleJson)) {
            styleData = JsonUtils.getGson().fromJson(styleJson, BeanStyleData.class);
        }

        svipImg = data.getSvipImg();
        idCardImg = data.getIdCardImg();
        accessTrackingIo = data.isAccessTrackingIo();
        accessTrackingKey = data.getAccessTrackingKey();
        trackingRegisterIo = data.isTrackingRegisterIo();
        showVideo = data.isShowVideo();
        navAnglesList = data.getNavAngleList();
        goldExchange = data.getGoldExchange();
        questions = data.getQuestionList();
        shares = data.getShareList();
        hw = data.isHw();
        // The response's SMS-login int maps to true only when it is 1; smsLogin itself is left
        // alone.
        smsLoginBean = (data.getSmsLogin() == 1);
        bangEmail = data.getBangEmail();
        loginType = data.getLoginType();
        indexIcon = data.getLevitated_sphere();
        inviteKey = data.getInviteKey();
        accessAuthority = data.isAccessAuthorityIo();
        accessMedium = data.isAccessMediumIo();
        accessAdjust = data.isAccessAdjustIo();
        accessAdjustKey = data.getAccessAdjustKey();
        accessAppsflyer = data.isAccessAppsflyerIo();
        accessAppsflyerKey = data.getAccessAppsflyerKey();
        wechatBindUrl = data.getWechatBindUrl();
        countdown = data.getCountdown();
        clickEvent = (data.getClickEvent() == 1);
        miuiDownloadTip = data.getMiuiDownloadTip();
        accelerateText = data.getAccelerateText();
        sendFirstChargeUrl = data.getSend_first_charge_url();
        useVpn = data.getUse_vpn();

        // These two values go straight to PreferenceStore and are not kept in fields of this
        // class.
        PreferenceStore.getInstance().setQqMiniGamePlatformId(data.getQqMiniGamePlatformId());
        PreferenceStore.getInstance().setQqMiniGameAmsAppId(data.getQqMiniGameAmsAppId());

        // The save calls treat missing data differently. Ranking tabs are kept when the new list
        // is null or empty. Hot searches, card tabs and kefu are wiped and refilled from whatever
        // arrives. Games are kept only when given null.
        saveRankingTabs(configs.getRankingTab());
        saveHotSearches(configs.getHotSearch());
        saveCardTabs(configs.getCardTab());
        saveKefu(configs.getKefu());
        saveGames(configs.getHotGame());
        ChannelManager.getInstance().setChannel(configs.getChannel());

        // URLs, colours and similar values are handed straight to PreferenceStore and are not
        // mirrored in fields here.
        PreferenceStore pref = PreferenceStore.getInstance();
        pref.setPtbChargeUrl(configs.getPtbChargeUrl());
        pref.setGoldGambleUrl(configs.getGoldGambleUrl());
        pref.setSvipUrl(configs.getSvipUrl());
        pref.setSvipTopColor(configs.getSvipTopColor());
        pref.setSvipBarColor(configs.getSvipBarColor());
        pref.setCwkUrl(configs.getCwkUrl());
        pref.setCwkTopColor(configs.getCwkTopColor());
        pref.setCwkBarColor(configs.getCwkBarColor());
        pref.setSvipRenewUrl(configs.getSvipRenewUrl());
        pref.setInviteMaxPrize(configs.getInviteMaxPrize());
        pref.setCenterTab(configs.getCenterTab());
        pref.setPtbUrl(configs.getPtbUrl());
        pref.setGoldUrl(configs.getGoldUrl());
        pref.setWelfareUrl(configs.getWelfareUrl());
        pref.setSqkUrl(configs.getSqkUrl());

        if (onlyExtra) {
            pref.setFlavor(configs.getFlavor());
        }

        pref.setWaUrl(configs.getWaUrl());
        pref.setPriceInfo(data.getPriceInfo());
        pref.setSpareDomain(data.getSpareDomain());
        pref.setCaptchaOpen(data.isCaptchaOpen());
        pref.setCaptchaUrl(data.getCaptchaUrl());

        if (!onlyExtra) {
            // Only a full load (onlyExtra false) shows the index notice, and this is the only use
            // of the activity parameter.
            NoticeManager.getInstance().showNotice(activity, "index", data.getNotice());
        }

        // Runs last and changes only the received configs bean, after every value has already been
        // copied out of it.
        if (isBeforeDeadline()) {
            configs.setDisSSL(true);
        }
    }

    public void setGoldLevitatedSphere(String sphere) {
        goldLevitatedSphere = sphere;
    }

    public void setGoldExchange(String exchange) {
        goldExchange = exchange;
    }

    public void setPrimaryPending(boolean flag) {
        primaryPending = flag;
    }

    public void setHideJfq(boolean flag) {
        hideJfq = flag;
    }

    public void setSmsLogin(boolean flag) {
        smsLogin = flag;
    }

    public void setAccessFlag(boolean flag) {
        accessFlag = flag;
    }

    public void setAccessAppsflyerIo(boolean flag) {
        accessAppsflyerIo = flag;
    }

    public void setWechatBound(boolean flag) {
        wechatBound = flag;
    }

    public void setCanRaffle(boolean flag) {
        canRaffle = flag;
    }

    public void setAuxiliaryFlag(boolean flag) {
        auxiliaryFlag = flag;
    }

    public void setTertiaryPending(boolean flag) {
        tertiaryPending = flag;
    }

    public void setAppsflyerKey(String key) {
        accessAppsflyerKey = key;
    }

    public boolean isExtraFlag() {
        return extraFlag;
    }

    public boolean isTertiaryPending() {
        return tertiaryPending;
    }

    public boolean isShowTransaction() {
        return showTransaction;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isShowWeek() {
        return showWeek;
    }

    public boolean isTrackingRegisterIo() {
        return trackingRegisterIo;
    }

    public boolean isAccessTrackingIo() {
        return accessTrackingIo;
    }

    public boolean isAuxiliaryFlag() {
        return auxiliaryFlag;
    }

    public void setAccessAppsflyer(boolean flag) {
        accessAppsflyer = flag;
    }

    public void setAccessAdjust(boolean flag) {
        accessAdjust = flag;
    }

    /**
     * Deletes first, so the table holds at most the one given row afterwards; a null row leaves
     * it empty.
     */
    public final void saveKefu(BeanConfigKefu data) {
        kefuDao.deleteAll();
        if (data != null) {
            kefuDao.insert(data);
        }
    }

    public final void saveRankingTabs(List<BeanConfigRankingTab> tabs) {
        // Null or empty input returns without touching the table, so getRankingTabs keeps serving
        // the last saved tabs or, if none were saved, its defaults.
        if (tabs != null && !tabs.isEmpty()) {
            rankingTabDao.deleteAll();
            // Deletion comes first so that the new tabs replace the old ones rather than adding to
            // them; insertInTx writes the whole list in one transaction.
            rankingTabDao.insertInTx(tabs);
        }
    }

    public boolean isSecondaryPending() {
        return secondaryPending;
    }

    public final void saveCardTabs(List<BeanConfigCardTab> tabs) {
        // Unlike saveRankingTabs there is no empty check, so the stored tabs are always deleted
        // first; a null list leaves the table empty.
        cardTabDao.deleteAll();
        if (tabs != null) {
            cardTabDao.insertInTx(tabs);
        }
    }

    public final void saveGames(List<BeanGame> gameList) {
        // Null keeps the current games, while an empty list clears them.
        if (gameList != null) {
            games.clear();
            games.addAll(gameList);
        }
    }

    public final void saveHotSearches(List<BeanConfigHotSearch> searches) {
        // Always deletes first, so a null list leaves no hot searches and getHotSearches then
        // returns an empty list.
        hotSearchDao.deleteAll();
        if (searches != null) {
            hotSearchDao.insertInTx(searches);
        }
    }

    public boolean isSmsLoginEnabled() {
        if (UserManager.getInstance().isLogin()) {
            return UserManager.getInstance().isSmsLogin();
        }
        // Fallback for logged-out users: the value copied from the last config response.
        return smsLoginBean;
    }

    public void setAccessAdjustKey(String key) {
        accessAdjustKey = key;
    }

    public boolean isWechatBound() {
        return wechatBound;
    }

}
