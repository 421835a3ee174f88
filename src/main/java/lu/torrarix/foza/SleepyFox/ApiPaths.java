/*
 * Builds the absolute addresses of the app's web pages and lists the relative server paths of its
 * API calls. The three nested classes each join a host string read from the HostConfig singleton
 * with a fixed path: HelpPageUrls mostly uses the H5 host, FloatBoxUrls the float host and
 * AppPageUrls the web-app host, while a few methods use the main host or a fixed address instead.
 * No address is cached, so every call reads HostConfig again and reflects whatever host it returns
 * at that moment. The string constants at the end hold only paths with no host, so the base
 * address they are joined to is decided by the code that uses them.
 */
package lu.torrarix.foza.SleepyFox;

/**
 * Declares no abstract methods and works only as a namespace. Its members are reached statically,
 * as in ApiPaths.userLogin or ApiPaths.HelpPageUrls.getPrivacyUrl(), without any instance.
 */
public interface ApiPaths {

    /**
     * A class nested in an interface is implicitly public and static, so these methods need no
     * ApiPaths object. Most methods here prefix getHostUrl(), but getUpAgreementUrl and getHjgfUrl
     * use the main host and getThirdSdkUrl uses a fixed address, so check which base a page uses
     * before moving or copying one.
     */
    class HelpPageUrls {

        /**
         * Appends getUrlSuffix() after the path, so the result is host + path + suffix. With a
         * host H the result is H, then "h5/weixin/index", then the suffix string. Only this method
         * and the five legal-page methods below add the suffix.
         */
        public static String getWeixinUrl() {
            return HelpPageUrls.getHostUrl() + "h5/weixin/index" + HelpPageUrls.getUrlSuffix();
        }

        /**
         * The path is concatenated with no separator, so any slash between host and path has to
         * come from the host string. With a host H the result is H + "h5/html/useGuide".
         */
        public static String getUseGuideUrl() {
            return HelpPageUrls.getHostUrl() + "h5/html/useGuide";
        }

        public static String getComplainFeedbackUrl() {
            return HelpPageUrls.getHostUrl() + "h5/html/complainfeedback";
        }

        public static String getShareActivityUrl() {
            return HelpPageUrls.getHostUrl() + "h5/html/shareActivity";
        }

        /**
         * Uses the "h5/firstcharge/" prefix on the same H5 host as its neighbours. Only the
         * trailing path differs between these methods, so two pages that share a host also share
         * whatever the host string ends with.
         */
        public static String getFirstChargeUrl() {
            return HelpPageUrls.getHostUrl() + "h5/firstcharge/index";
        }

        /**
         * The newcomer, index, achievement and daily mission pages all sit under "h5/mission/" on
         * the H5 host. Changing the host therefore moves all four together.
         */
        public static String getNewcomerUrl() {
            return HelpPageUrls.getHostUrl() + "h5/mission/newcomer";
        }

        public static String getMissionIndexUrl() {
            return HelpPageUrls.getHostUrl() + "h5/mission/index";
        }

        public static String getAchievementUrl() {
            return HelpPageUrls.getHostUrl() + "h5/mission/achievement";
        }

        public static String getDailyMissionUrl() {
            return HelpPageUrls.getHostUrl() + "h5/mission/daily";
        }

        /**
         * Starts with "api/html/" rather than "h5/" but is still joined to the H5 host from
         * getHostUrl(), not to the main host. getExpHelpUrl, getPtbHelpUrl and getPayHelpUrl
         * follow the same pattern.
         */
        public static String getGoldHelpUrl() {
            return HelpPageUrls.getHostUrl() + "api/html/gold_help";
        }

        public static String getRequiteUrl() {
            return HelpPageUrls.getHostUrl() + "h5/requite/index";
        }

        public static String getExpHelpUrl() {
            return HelpPageUrls.getHostUrl() + "api/html/expHelp";
        }

        public static String getPtbHelpUrl() {
            return HelpPageUrls.getHostUrl() + "api/html/ptb_help";
        }

        public static String getTradeExplainUrl() {
            return HelpPageUrls.getHostUrl() + "h5/html/tradeexplain";
        }

        public static String getPayHelpUrl() {
            return HelpPageUrls.getHostUrl() + "api/html/payHelp";
        }

        /**
         * The "h5/zhuanyou/" pages (zyExplain here, plus zyDetail and zyShow below) share a prefix
         * but are separate methods. Changing one path leaves the others untouched.
         */
        public static String getZyExplainUrl() {
            return HelpPageUrls.getHostUrl() + "h5/zhuanyou/zyExplain";
        }

        public static String getCommentStandardUrl() {
            return HelpPageUrls.getHostUrl() + "h5/comment/standard";
        }

        public static String getCouponExplainUrl() {
            return HelpPageUrls.getHostUrl() + "h5/html/couponExplain";
        }

        public static String getFeedbackUrl() {
            return HelpPageUrls.getHostUrl() + "h5/html/feedback";
        }

        /**
         * Reads the main host straight from HostConfig instead of calling getHostUrl(), so this
         * page follows the main host even when the H5 host differs. getHjgfUrl and
         * AppPageUrls.getCaptchaUrl do the same.
         */
        public static String getUpAgreementUrl() {
            return HostConfig.getInstance().getMainHost() + "h5/apk/upAgreement";
        }

        public static String getGameRecommendUrl() {
            return HelpPageUrls.getHostUrl() + "h5/game_recommend/index";
        }

        public static String getZyDetailUrl() {
            return HelpPageUrls.getHostUrl() + "h5/zhuanyou/zyDetail";
        }

        public static String getReportUrl() {
            return HelpPageUrls.getHostUrl() + "h5/comment/report";
        }

        public static String getZyShowUrl() {
            return HelpPageUrls.getHostUrl() + "h5/zhuanyou/zyShow";
        }

        public static String getGameCardUrl() {
            return HelpPageUrls.getHostUrl() + "h5/game_card/index";
        }

        /**
         * Returns a fixed absolute address that never goes through HostConfig. Changing any
         * configured host leaves this result unchanged.
         */
        public static String getThirdSdkUrl() {
            return "https://h5.portal.example/html/thirdSdk";
        }

        public static String getGameQuestionUrl() {
            return HelpPageUrls.getHostUrl() + "h5/html/gameQuestion";
        }

        /**
         * This is the first of the legal pages. Their paths start with "html/" without an "h5/"
         * prefix and end with getUrlSuffix(). With a host H the result is H + "html/agreement" +
         * suffix.
         */
        public static String getAgreementUrl() {
            return HelpPageUrls.getHostUrl() + "html/agreement" + HelpPageUrls.getUrlSuffix();
        }

        /**
         * Differs from the legal pages around it in two ways: it uses the main host rather than
         * getHostUrl(), and it adds no suffix. With a main host M the result is just M +
         * "html/hjgf".
         */
        public static String getHjgfUrl() {
            return HostConfig.getInstance().getMainHost() + "html/hjgf";
        }

        /**
         * Uses the "h5/apk/" prefix on the H5 host. The constant h5ApkUpAPk further down shares
         * that prefix, but it has no host attached.
         */
        public static String getApkIndexUrl() {
            return HelpPageUrls.getHostUrl() + "h5/apk/index";
        }

        /**
         * Like getAgreementUrl, this joins H5 host, "html/" path and suffix. The custody,
         * disclaimer, license and privacy methods differ only in the page name.
         */
        public static String getCustodyUrl() {
            return HelpPageUrls.getHostUrl() + "html/custody" + HelpPageUrls.getUrlSuffix();
        }

        public static String getDisclaimerUrl() {
            return HelpPageUrls.getHostUrl() + "html/disclaimer" + HelpPageUrls.getUrlSuffix();
        }

        public static String getLicenseUrl() {
            return HelpPageUrls.getHostUrl() + "html/license" + HelpPageUrls.getUrlSuffix();
        }

        public static String getPrivacyUrl() {
            return HelpPageUrls.getHostUrl() + "html/privacy" + HelpPageUrls.getUrlSuffix();
        }

        /**
         * The point through which nearly every method in this class reads the H5 host. Changing it
         * redirects all of them except the three that use the main host or a fixed address. The
         * value is looked up on each call and never stored here.
         */
        public static String getHostUrl() {
            return HostConfig.getInstance().getH5Host();
        }

        /**
         * A constant appended by exactly six methods: the weixin page and the five legal pages.
         * Editing it changes all six URLs together and no others.
         */
        public static String getUrlSuffix() {
            return "/c/el1qw";
        }
    }

    /**
     * Joins getBaseUrl(), the float host, with paths under "float.php/float/box/". Most paths end
     * in ".html", but app_invite_register has no extension, so the extension cannot be added
     * generically.
     */
    class FloatBoxUrls {

        public static String getAppInviteRegisterUrl() {
            return FloatBoxUrls.getBaseUrl() + "float.php/float/box/app_invite_register";
        }

        public static String getRebateGuideUrl() {
            return FloatBoxUrls.getBaseUrl() + "float.php/float/box/rebate_guide.html";
        }

        public static String getSvipPayUrl() {
            return FloatBoxUrls.getBaseUrl() + "float.php/float/box/svipPay.html";
        }

        public static String getSvipUrl() {
            return FloatBoxUrls.getBaseUrl() + "float.php/float/box/svip.html";
        }

        public static String getPlatCoinUrl() {
            // The path already carries a query string. Any parameter a caller adds to this URL
            // must start with "&" rather than "?". None of the other float-box URLs has a query
            // part.
            return FloatBoxUrls.getBaseUrl() + "float.php/float/box/platcoin.html?isNew=1";
        }

        public static String getPlatCoinDetailUrl() {
            // Shares the "float.php/float/box/" prefix with the rest of the class. With a float
            // host F the result is F + "float.php/float/box/platcoin_detail.html".
            return FloatBoxUrls.getBaseUrl() + "float.php/float/box/platcoin_detail.html";
        }

        public static String getGoldCoinDetailUrl() {
            return FloatBoxUrls.getBaseUrl() + "float.php/float/box/goldcoin_detail.html";
        }

        public static String getRenewUrl() {
            return FloatBoxUrls.getBaseUrl() + "float.php/float/box/renew.html";
        }

        /**
         * Read from HostConfig on every call. Its return value decides the address of every method
         * in FloatBoxUrls, and none of them has another source.
         */
        public static String getBaseUrl() {
            return HostConfig.getInstance().getFloatHost();
        }
    }

    /**
     * Points into a single-page web app. Each path after getBaseUrl() starts with "#/", which is a
     * URL fragment, so browsers do not send it to the server and the page's own script picks the
     * screen. With a web-app host W, getKefuUrl() gives W + "#/kefu".
     */
    class AppPageUrls {

        public static String getGoldCoinUrl() {
            return AppPageUrls.getBaseUrl() + "#/gold_coin";
        }

        public static String getComplaintUrl() {
            return AppPageUrls.getBaseUrl() + "#/my_complaint";
        }

        /**
         * Breaks this class's pattern: it uses the main host and a plain "h5/html/captcha" path
         * rather than a fragment route on the web-app host. Moving it to getBaseUrl() would change
         * its address.
         */
        public static String getCaptchaUrl() {
            return HostConfig.getInstance().getMainHost() + "h5/html/captcha";
        }

        /**
         * Has the same name as HelpPageUrls.getFeedbackUrl() but a different host and route.
         * Callers must qualify it with its class name to get this one.
         */
        public static String getFeedbackUrl() {
            return AppPageUrls.getBaseUrl() + "#/feedback";
        }

        public static String getKefuUrl() {
            return AppPageUrls.getBaseUrl() + "#/kefu";
        }

        public static String getWelfareUrl() {
            return AppPageUrls.getBaseUrl() + "#/welfare";
        }

        /**
         * Every fragment route in this class goes through this web-app host. The main-host captcha
         * page is the only method that bypasses it.
         */
        public static String getBaseUrl() {
            return HostConfig.getInstance().getWebAppHost();
        }
    }


    /**
     * The constants from here on are interface fields, so they are implicitly public, static and
     * final. Each is initialized with a string literal, which makes it a compile-time constant
     * that Java inlines into the code using it. A changed value therefore reaches a caller only
     * after that caller is recompiled.
     */
    String getCardGameList = "api/game/getCardGameList";
    String delAvatar = "api/admin/delAvatar";
    String delComment = "api/admin/delComment";
    /**
     * Each value is a path with no scheme or host. Most names run the module and action together
     * in camel case, as cardGet does for "api/card/get", which helps to find a constant from a
     * path seen in traffic.
     */
    String cardGet = "api/card/get";
    String cardIndex = "api/card/index";
    String cardRead = "api/card/read";
    String cardMine = "api/card/mine";
    String cardTaohao = "api/card/taohao";
    String cardCardList = "api/card/cardList";
    String gameGetGameCardList = "api/game/getGameCardList";
    /**
     * Paths under "api/comment/" are spread through the list rather than grouped. Search the whole
     * interface before adding one, so the same path does not end up with a second constant.
     */
    String commentAction = "api/comment/action";
    String commentComments = "api/comment/comments";
    String commentMine = "api/comment/mine";
    String commentHots = "api/comment/hots";
    String commentQuickList = "api/comment/quickList";
    String commentReplies = "api/comment/replies";
    String commentCommentRead = "api/comment/commentRead";
    String commentReplyMe = "api/comment/replyMe";
    String commentSomeone = "api/comment/someone";
    String commonAboutUs = "api/common/aboutUs";
    String commentClickComment = "api/comment/clickComment";
    String commentSubmit = "api/comment/submit";
    String commentGetFastCommentList = "api/comment/getFastCommentList";
    String commonExurl = "api/common/exurl";
    String commonReportCate = "api/common/reportCate";
    String commonReport = "api/common/report";
    String commonShareInfo = "api/common/shareInfo";
    /**
     * The coupon endpoints also appear in several places, and two of them sit under "web/coupon/"
     * instead of "api/coupon/". Compare prefixes, not only actions, when matching a constant to a
     * path.
     */
    String couponCoupon = "api/coupon/coupon";
    String commonPutTaobaoIpInfo = "api/common/putTaobaoIpInfo";
    String couponTake = "api/coupon/take";
    String couponTakeByGameId = "api/coupon/takeByGameId";
    String dynamicFind = "api/dynamic/find";
    String couponCouponList = "api/coupon/couponList";
    String couponMine = "api/coupon/mine";
    String couponPush = "api/coupon/push";
    String couponGetPush = "api/coupon/getPush";
    String couponIsReceiveFirstC = "api/coupon/isReceiveFirstC";
    String couponGameCoupons = "api/coupon/gameCoupons";
    String couponCheckCoupon = "api/coupon/checkCoupon";
    String couponGetSpecialOrderCouponList = "api/coupon/getSpecialOrderCouponList";
    String gameCheckDown = "api/game/checkDown";
    String dynamicDetail = "api/dynamic/detail";
    String gameGetGameClassList = "api/game/getGameClassList";
    String eventDebug = "api/event/debug";
    String dynamicSubmit = "api/dynamic/submit";
    String gameCate = "api/game/cate";
    String gameGetCateTheme = "api/game/getCateTheme";
    String gameDownloadDone = "api/game/downloadDone";
    String gameH5Games = "api/game/h5Games";
    /**
     * gameIndex and gameIndexV1 name two distinct paths. The "_v1" is part of the path string
     * itself and is not a parameter. The same holds for indexIndexV2 and indexIndexNew.
     */
    String gameIndex = "api/game/index";
    String gameIndexV1 = "api/game/index_v1";
    String gameRanking = "api/game/ranking";
    String gameGetGameSp = "api/game/getGameSp";
    String gameRecommend = "api/game/recommend";
    String gameNewList = "api/game/newList";
    String gameRead = "api/game/read";
    String gameSpeedUpList = "api/game/speedUpList";
    String gameSubscribe = "api/game/subscribe";
    String gameSubmitCrackWish = "api/game/submitCrackWish";
    String gameSubscribeGames = "api/game/subscribeGames";
    String gameTitleHints = "api/game/titleHints";
    String cardGetMemGet648CardLog = "api/card/getMemGet648CardLog";
    String userRestPasswordBySecurity = "api/user/restPasswordBySecurity";
    String serverMyList = "api/server/myList";
    String weekWelfareTake = "api/week_welfare/take";
    String indexAdAndCoupon = "api/index/adAndCoupon";
    /**
     * The "api/index/" paths include the RSA-key, ad and activity actions. Since each path is a
     * plain constant, choosing among them is entirely up to the calling code.
     */
    String indexIndex = "api/index/index";
    String indexRsaKey = "api/index/rsaKey";
    String indexOnlineList = "api/index/onlineList";
    String indexIndexV2 = "api/index/indexV2";
    String indexIndexNew = "api/index/indexNew";
    String indexToutiao = "api/index/toutiao";
    String indexGetDownActivity = "api/index/getDownActivity";
    String indexGetDownActivityInfo = "api/index/getDownActivityInfo";
    String weekWelfareIndex = "api/week_welfare/index";
    String weekWelfareItem = "api/week_welfare/item";
    String newsMessage = "api/news/message";
    String missionReward = "api/mission/reward";
    String indexReceiveRrize = "api/index/receiveRrize";
    String newsHotList = "api/news/hotList";
    String newsGameNewsList = "api/news/gameNewsList";
    String newsRead = "api/news/read";
    String rebateMyDayPay = "api/rebate/myDayPay";
    String rebateGameList = "api/rebate/gameList";
    String rebateSubmit = "api/rebate/submit";
    String rebateMine = "api/rebate/mine";
    String rebateObtainAward = "api/rebate/obtainAward";
    String indexGetAd = "api/index/getAd";
    String resourceSupport = "api/resource/support";
    String rebateGetList = "api/rebate/getList";
    /**
     * Starts with "uapi/", and the next constant starts with "pay/api/". A single "api/" prefix
     * cannot be assumed when building or parsing request paths from these values.
     */
    String h5SdkPayRecordList = "uapi/h5_sdk/payRecordList";
    String payCancelOrder = "pay/api/cancelOrder";
    String integralInstalledApps = "api/integral/installedApps";
    String searchIndex = "api/search/index";
    String gameGetVideoList = "api/game/getVideoList";
    String gameVideoList = "api/game/videoList";
    String integralApps = "api/integral/apps";
    String serverIndex = "api/server/index";
    String serverRemind = "api/server/remind";
    String userActiveSign = "api/user/activeSign";
    String userBindPhone = "api/user/bindPhone";
    String updateLogInstall = "api/update/logInstall";
    String smsSend = "api/sms/send";
    String userBalance = "api/user/balance";
    String updateCheck = "api/update/check";
    String userChangeInfo = "api/user/changeInfo";
    String userCertification = "api/user/certification";
    String subjectIndex = "api/subject/index";
    String userChangeInfoEx = "api/user/changeInfoEx";
    String userChangePassword = "api/user/changePassword";
    String userClockIn = "api/user/clockIn";
    String newsIndex = "api/news/index";
    String userCheckBirthday = "api/user/checkBirthday";
    String userChangeAvatar = "api/user/changeAvatar";
    String userRepairSign = "api/user/repairSign";
    String userDownloadedGame = "api/user/downloadedGame";
    String indexExtra = "api/index/extra";
    String userExpRecord = "api/user/expRecord";
    String userFavoriteGame = "api/user/favoriteGame";
    String resourceCollStatus = "api/resource/collStatus";
    String updateLogDownload = "api/update/logDownload";
    String gameVideoViewRecord = "api/game/videoViewRecord";
    String resourceGameRecordList = "api/resource/gameRecordList";
    String resourceGameRecordDel = "api/resource/gameRecordDel";
    String mailSend = "api/mail/send";
    String resourceCollect = "api/resource/collect";
    String userFavoriteGameList = "api/user/favoriteGameList";
    String subjectItems = "api/subject/items";
    String resourceCollection = "api/resource/collection";
    String cardLogToRecovery = "api/card/logToRecovery";
    String userFollow = "api/user/follow";
    String userGoldRecord = "api/user/goldRecord";
    String userFollowed = "api/user/followed";
    String userHomepage = "api/user/homepage";
    /**
     * userInfo and userInfoEx, like userChangeInfo and userChangeInfoEx, are separate paths. The
     * "Ex" suffix is part of each string.
     */
    String userInfo = "api/user/info";
    String userMyModular = "api/user/myModular";
    String userSubmitUserInfo = "api/user/submitUserInfo";
    String userMyModularV2 = "api/user/myModularV2";
    String userInfoEx = "api/user/infoEx";
    String commentReadStatus = "api/comment/commentReadStatus";
    String userGoldTask = "api/user/goldTask";
    String userInviteCount = "api/user/inviteCount";
    String userInviteList = "api/user/inviteList";
    String gameDownloadAdded = "api/game/downloadAdded";
    String userInviteUsers = "api/user/inviteUsers";
    String userPayRecord = "api/user/payRecord";
    /**
     * userRegisterNew and userRegister below are two different paths. Picking the constant picks
     * the endpoint, with no shared base value between them.
     */
    String userRegisterNew = "api/user/registerNew";
    String userLogin = "api/user/login";
    String userGetUsername = "api/user/getUsername";
    String userMessage = "api/user/message";
    String userRatingGame = "api/user/ratingGame";
    String userPtbRecord = "api/user/ptbRecord";
    String userGetGoldBox = "api/user/getGoldBox";
    String userRegister = "api/user/register";
    String userSetPassword = "api/user/setPassword";
    String userResetPassword = "api/user/resetPassword";
    String userHasMobile = "api/user/hasMobile";
    String xiaohaoMyListByCard = "api/xiaohao/myListByCard";
    String searchGetHotKey = "api/search/getHotKey";
    String userCancelTip = "api/user/cancelTip";
    String userInform = "/api/user/inform";
    String userSubscribeGames = "api/user/subscribeGames";
    String userPushMsgRead = "/api/user/pushMsgRead";
    String userCancelUser = "api/user/cancelUser";
    String userWxLoginBindMob = "api/user/wxLoginBindMob";
    String userWxBind = "api/user/wxBind";
    String userHasPwd = "api/user/hasPwd";
    String userWxUnbind = "api/user/wxUnbind";
    String userImgCertification = "api/user/imgCertification";
    String gameUpgrade = "api/game/upgrade";
    /**
     * The "api/xiaohao/" paths form the largest group in this list. The variants ending in "JL"
     * (changeOrderStatusJL, createOrderJL, myOrderListJL) carry that suffix in their path strings
     * and are distinct from their plain counterparts.
     */
    String xiaohaoCreate = "api/xiaohao/create";
    String gameIsPlayGame = "api/game/isPlayGame";
    String xiaohaoTradeIndex = "api/xiaohao/tradeIndex";
    String xiaohaoAllPayerList = "api/xiaohao/allPayerList";
    String xiaohaoCreateOrder = "api/xiaohao/createOrder";
    String xiaohaoChangeRecycleStatus = "api/xiaohao/changeRecycleStatus";
    String xiaohaoCreateTrade = "api/xiaohao/createTrade";
    String xiaohaoEditTrade = "api/xiaohao/editTrade";
    String xiaohaoGetGameList = "api/xiaohao/getGameList";
    String xiaohaoEditTradePrice = "api/xiaohao/editTradePrice";
    String xiaohaoGetXhList = "api/xiaohao/getXhList";
    String xiaohaoMyList = "api/xiaohao/myList";
    String xiaohaoPaySum = "api/xiaohao/paySum";
    String xiaohaoMyRecycleList = "api/xiaohao/myRecycleList";
    String xiaohaoMyOrderList = "api/xiaohao/myOrderList";
    String xiaohaoMyTradeList = "api/xiaohao/myTradeList";
    String xiaohaoChangeOrderStatus = "api/xiaohao/changeOrderStatus";
    String userCheckUserInfo = "api/user/checkUserInfo";
    String xiaohaoRecycle = "api/xiaohao/recycle";
    String xiaohaoRedeem = "api/xiaohao/redeem";
    String xiaohaoTradeItem = "api/xiaohao/tradeItem";
    String xiaohaoTradeList = "api/xiaohao/tradeList";
    String xiaohaoTradeStatus = "api/xiaohao/tradeStatus";
    String xiaohaoCheckBargain = "api/xiaohao/checkBargain";
    /**
     * The "api/order/" paths (close, index, delOrder) are interleaved with the xiaohao group. They
     * are still a separate module in the path.
     */
    String orderClose = "api/order/close";
    String xiaohaoMyListByGameId = "api/xiaohao/myListByGameId";
    String xiaohaoGetXiaoHaoVideo = "api/xiaohao/getXiaoHaoVideo";
    String orderIndex = "api/order/index";
    String xiaohaoManage = "api/xiaohao/manage";
    String orderDelOrder = "api/order/delOrder";
    String xiaohaoChangeNickName = "api/xiaohao/changeNickName";
    String xiaohaoSubmitBargain = "api/xiaohao/submitBargain";
    String xiaohaoBargainList = "api/xiaohao/bargainList";
    String xiaohaoAppointUser = "api/xiaohao/appointUser";
    String xiaohaoCancelBargain = "api/xiaohao/cancelBargain";
    String xiaohaoChangeOrderStatusJL = "api/xiaohao/changeOrderStatusJL";
    String xiaohaoJianlouItem = "api/xiaohao/jianlouItem";
    String xiaohaoJianlouList = "api/xiaohao/jianlouList";
    String xiaohaoCreateOrderJL = "api/xiaohao/createOrderJL";
    /**
     * The "api/zhuanyou/" group includes mixed-case actions such as "GameCard" and
     * "NewGameListNew". URL paths are case-sensitive in general, so these capitals must stay
     * exactly as written.
     */
    String zhuanyouGameList = "api/zhuanyou/gameList";
    String zhuanyouGetBalance = "api/zhuanyou/getBalance";
    String zhuanyouGameListNew = "api/zhuanyou/gameListNew";
    String zhuanyouRecordRmb = "api/zhuanyou/recordRmb";
    String zhuanyouRecord = "api/zhuanyou/record";
    String zhuanyouRules = "api/zhuanyou/rules";
    String zhuanyouSubmit = "api/zhuanyou/submit";
    String zhuanyouZyCoupon = "api/zhuanyou/zyCoupon";
    String zhuanyouZydExchange = "api/zhuanyou/zydExchange";
    String gameAddGameRecommend = "api/game/addGameRecommend";
    String gameClickHotWord = "api/game/clickHotWord";
    String watchLogSignWatchAddPoints = "api/watch_log/signWatchAddPoints";
    String watchLogAddWatchLog = "api/watch_log/addWatchLog";
    /**
     * gold_dial and gold_exchange each have their own "raffle" action. The two constants hold
     * different paths even though their action names match.
     */
    String goldDialGoldDialList = "api/gold_dial/goldDialList";
    String goldDialMyWonList = "api/gold_dial/myWonList";
    String goldDialRaffle = "api/gold_dial/raffle";
    String goldExchangeExchangeList = "api/gold_exchange/exchangeList";
    String userQqLogin = "api/user/qqLogin";
    String goldExchangeRaffle = "api/gold_exchange/raffle";
    String collectGameCollect = "api/collect/gameCollect";
    String gameZeroGame = "api/game/zeroGame";
    String internalTestGetList = "api/internal_test/getList";
    String gameGetRecommendDraft = "api/game/getRecommendDraft";
    String gameGetRecommendInfo = "api/game/getRecommendInfo";
    String gameRecommendThumb = "api/game/recommendThumb";
    String internalTestParticipateTest = "api/internal_test/participateTest";
    String internalTestGetTestMemList = "api/internal_test/getTestMemList";
    String internalTestGetTextCoupon = "api/internal_test/getTextCoupon";
    /**
     * The trial_play actions include both take and takeReward. Each is a distinct path string
     * rather than one endpoint with a mode.
     */
    String trialPlayIndex = "api/trial_play/index";
    String trialPlayTake = "api/trial_play/take";
    String trialPlayDetail = "api/trial_play/detail";
    String zhuanyouGameCard = "api/zhuanyou/GameCard";
    String trialPlayTakeReward = "api/trial_play/takeReward";
    String gameTweetsGame = "api/game/tweetsGame";
    String statisticsToutiao = "api/statistics/toutiao";
    String statisticsBanner = "api/statistics/banner";
    String userNewUser = "api/user/newUser";
    String infoPackageCate = "api/info_package/cate";
    String infoPackageInfoList = "api/info_package/infoList";
    String infoPackageNewsList = "api/info_package/newsList";
    String infoPackageInfoDetail = "api/info_package/infoDetail";
    String infoPackageNewsDetail = "api/info_package/newsDetail";
    String mainGameGameInfo = "api/main_game/gameInfo";
    String mainGameDetail = "api/main_game/detail";
    /**
     * Starts the "cwb/" family, which lives outside "api/". Like every other constant here, it
     * carries no host.
     */
    String cwbIndexIndex = "cwb/index/index";
    String userGetUpComment = "api/user/getUpComment";
    /**
     * The "web/" prefix covers a few coupon, feedback, svip and game_pay paths. It is one more
     * base path that callers join to a host in the same way as the others.
     */
    String couponGetFirstCouponAjax = "web/coupon/getFirstCouponAjax";
    String mainGameNewsList = "api/main_game/newsList";
    String mainGameTagSet = "api/main_game/tagSet";
    String mainGameWelfare = "api/main_game/welfare";
    String mainGameAddGold = "api/main_game/addGold";
    String couponTakeByFirstCoupon = "web/coupon/takeByFirstCoupon";
    String feedbackInform = "web/feedback/inform";
    String userIsRegressionV1 = "api/user/isRegressionV1";
    String feedbackFeedbackRead = "web/feedback/feedbackRead";
    String userTakeRegressionV1 = "api/user/takeRegressionV1";
    String userIndexInfo = "api/user/indexInfo";
    String gameCateForTrade = "api/game/cateForTrade";
    String userFocusUser = "api/user/focusUser";
    String userGetUpGameList = "api/user/getUpGameList";
    String userGetFocusUp = "api/user/getFocusUp";
    String userChangeOpenIndex = "api/user/changeOpenIndex";
    String userGetFocusUpGame = "api/user/getFocusUpGame";
    String gameSubmitCrackWishV2 = "api/game/submitCrackWish";
    /**
     * A page path like those in HelpPageUrls, but kept as a bare constant. It gets its host only
     * from whoever uses it, not from getHostUrl().
     */
    String h5ApkUpAPk = "h5/apk/upAPk";
    String gameCollectionUpGame = "api/game/collectionUpGame";
    String userUpGame = "api/user/upGame";
    String userGetSelfUpGame = "api/user/getSelfUpGame";
    String gameGetUpCate = "api/game/getUpCate";
    String collectGetUpCollectInfo = "api/collect/getUpCollectInfo";
    String gameUpGameEvaluate = "api/game/upGameEvaluate";
    String gameUpGameIndex = "api/game/upGameIndex";
    String collectGetUpCollectList = "api/collect/getUpCollectList";
    String gameTabUpRanking = "api/game/tabUpRanking";
    String gameUpSpMore = "api/game/upSpMore";
    String gameWebRanking = "api/game/webRanking";
    String commentGetUnreadCount = "api/comment/getUnreadCount";
    String gameGetGameBenefitsList = "api/game/getGameBenefitsList";
    String commentSetCommentRead = "api/comment/setCommentRead";
    /**
     * More "cwb/" paths continue from here, mixed with "api/" ones. The prefix in each string, not
     * its position in the list, tells which family a path belongs to.
     */
    String cwbIndexGetShowList = "cwb/index/getShowList";
    String cwbZxwIndex = "cwb/zxw/index";
    String cwbBtGameIndex = "cwb/bt_game/index";
    String cwbIndexGetFeaturedCollect = "cwb/index/getFeaturedCollect";
    String collectCollectionGame = "api/collect/collectionGame";
    String gameGameQaList = "api/game/gameQaList";
    String cwbBtGameRankTab = "cwb/bt_game/rankTab";
    String gameAddGameQA = "api/game/addGameQA";
    String cwbOnlineGameOnlineNew = "cwb/online_game/onlineNew";
    String cwbIndexNewGameList = "cwb/index/newGameList";
    String cwbOnlineGameSubscribeGames = "cwb/online_game/subscribeGames";
    String cwbZxwTopList = "cwb/zxw/topList";
    String xiaohaoPayUrl = "api/xiaohao/payUrl";
    String cardGetPlayedCardList = "api/card/getPlayedCardList";
    String cwbOnlineGameCard = "cwb/online_game/card";
    String cwbSpeedGameIndex = "cwb/speed_game/index";
    String cwbOnlineGameCardList = "cwb/online_game/cardList";
    String collectGetGameList = "api/collect/getGameList";
    String cwbIndexGameLibrary = "cwb/index/gameLibrary";
    String cwbUpUpList = "cwb/up/upList";
    String cwbUpTabList = "cwb/up/tabList";
    String gameGetUpOwnerGame = "api/game/getUpOwnerGame";
    String gameGetSameNameGame = "api/game/getSameNameGame";
    String userUploadAvatar = "api/user/uploadAvatar";
    String cwbIndexGetFrequentGames = "cwb/index/getFrequentGames";
    String cwbOnlineGameCoupon = "cwb/online_game/coupon";
    String userBlockUser = "api/user/blockUser";
    String gameUpQQMiniGameAuthKey = "api/game/upQQMiniGameAuthKey";
    String commentGetDraftList = "api/comment/getDraftList";
    String cwbIndexGetItemSp = "cwb/index/getItemSp";
    String commentSaveDraft = "api/comment/saveDraft";
    /**
     * The capital "S" in "api/Sandbox/" differs from the lower-case module names elsewhere.
     * Because URL paths are case-sensitive in general, it has to stay as written in all three
     * sandbox constants.
     */
    String sandboxInit = "api/Sandbox/init";
    String cwbIndexWelfareCenter = "cwb/index/welfareCenter";
    String commentDelDraft = "api/comment/delDraft";
    String sandboxGetLastSdk = "api/Sandbox/getLastSdk";
    String cwbIndexQqGame = "cwb/index/qqGame";
    String sandboxGetFloatWindowSdk = "api/Sandbox/getFloatWindowSdk";
    String gameQqGameFCM = "api/game/qqGameFCM";
    String cwbIndexGetAllCate = "cwb/index/getAllCate";
    String userSubmitTrackingDevice = "api/user/submitTrackingDevice";
    String cwbIndexBoutiqueOnlineGames = "cwb/index/boutiqueOnlineGames";
    String cwbIndexGetCateClass = "cwb/index/getCateClass";
    String cwbIndexGetCateList = "cwb/index/getCateList";
    String cwbIndexSearch = "cwb/index/search";
    String cwbIndexGetCateGame = "cwb/index/getCateGame";
    String cwbIndexGetSearchHotData = "cwb/index/getSearchHotData";
    String gameGetGameCollect = "api/game/getGameCollect";
    String gameGetCPOtherGame = "api/game/getCPOtherGame";
    String gameGetGameAlbum = "api/game/getGameAlbum";
    String gameBuyGameInfo = "api/game/buyGameInfo";
    String gameNewGameList = "api/game/newGameList";
    /**
     * Uses the "pay/api/" prefix, as payCancelOrder does. A third path below, game_pay's
     * getOrderStatus, sits under "web/" instead.
     */
    String payGetPayUrl = "pay/api/getPayUrl";
    String gameCreateBuyGameOrder = "api/game/createBuyGameOrder";
    String webGamePayGetOrderStatus = "web/game_pay/getOrderStatus";
    String xiaohaoGetOpeningAccountCate = "api/xiaohao/getOpeningAccountCate";
    String xiaohaoGetOpeningAccount = "api/xiaohao/getOpeningAccount";
    String bountyTaskGetTask = "api/bounty_task/getTask";
    String bountyTaskGetTaskReward = "api/bounty_task/getTaskReward";
    String xiaohaoPurchaseOpeningAccount = "api/xiaohao/purchaseOpeningAccount";
    String xiaohaoGetOpeningAccountLog = "api/xiaohao/getOpeningAccountLog";
    String gameSignInGetSignInList = "api/game_sign_in/getSignInList";
    String gameSignInIndex = "api/game_sign_in/index";
    String userReplaceEmail = "api/user/replaceEmail";
    String gameSignInSupplySign = "api/game_sign_in/supplySign";
    /**
     * Both 648 card paths and cardGetMemGet648CardLog above keep the digits inside the action
     * name. The number is part of the path, not a parameter.
     */
    String cardGet648CardList = "api/card/get648CardList";
    String cardGetMy648CardList = "api/card/getMy648CardList";
    String gameSignInGetSignInPrize = "api/game_sign_in/getSignInPrize";
    String userSetSecurity = "api/user/setSecurity";
    String mediumSubmitHwMedium = "api/medium/submitHwMedium";
    String cwbIndexGetSpIndexData = "cwb/index/getSpIndexData";
    String cwbIndexGetMiniGame = "cwb/index/getMiniGame";
    String userBindEmail = "api/user/bindEmail";
    String gameGetGameAct = "api/game/getGameAct";
    String userRegByEmailInfo = "api/user/regByEmailInfo";
    String mainGameIndex = "api/main_game/index";
    String indexAdInfo = "api/index/adInfo";
    String cwbIndexQqGameRecommend = "cwb/index/qqGameRecommend";
    String userUnbindPhone = "api/user/unbindPhone";
    String gameGetPermissionInfo = "api/game/getPermissionInfo";
    String gameModGameList = "api/game/modGameList";
    String gameBtUpList = "api/game/btUpList";
    String updateRepeatCheck = "api/update/repeatCheck";
    String userRepairDeductGold = "api/user/repairDeductGold";
    String gameTpList = "api/game/tpList";
    String cwbOnlineGameGetToolCate = "cwb/online_game/getToolCate";
    String mediumSubmitMediumActivity = "api/medium/submitMediumActivity";
    String xiaohaoMyOrderListJL = "api/xiaohao/myOrderListJL";
    String gameGetRecommendList = "api/game/getRecommendList";
    String cwbBtGameRankList = "cwb/bt_game/rankList";
    String cwbOnlineGameIndex = "cwb/online_game/index";
    String gameGameQaDetail = "api/game/gameQaDetail";
    String gameMyGameQa = "api/game/myGameQa";
    String gameGetCateBySearch = "api/game/getCateBySearch";
    /**
     * Another "web/" path. It is joined to a base address by its caller like the rest, since
     * nothing in this interface pairs it with a host.
     */
    String webSvipHideDiscounts = "web/svip/hideDiscounts";
    String userWxLogin = "api/user/wxLogin";
    String zhuanyouNewGameListNew = "api/zhuanyou/NewGameListNew";
    String gameNewGameListV2 = "api/game/newGameListV2";
    String gameUserSearchLike = "api/game/userSearchLike";
    String xiaohaoPolish = "api/xiaohao/polish";
    String xiaohaoMyBargain = "api/xiaohao/myBargain";
    String xiaohaoChangeTradeStatus = "api/xiaohao/changeTradeStatus";
    String indexAd = "api/index/ad";
    String xiaohaoGameList = "api/xiaohao/gameList";
    String gameTuijian = "api/game/tuijian";
    /**
     * Constants are not sorted by module or name, and their order has no effect in Java because
     * each field is an independent constant. Placing a new path anywhere in the list is
     * equivalent.
     */
    String userGetUserDayGoldTotal = "api/user/getUserDayGoldTotal";
}
