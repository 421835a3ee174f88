/*
 * Static entry point for a push client. It starts registration, sends subscribe, alias, account,
 * accept-time and plain commands to the push service through PushServiceClient, and keeps per-app
 * bookkeeping in the private SharedPreferences file named by MIPUSH. Registration runs either from
 * the register* overloads through registerInternal, which stores the application context in
 * appContext and queues a task, or straight through doRegister. doRegister either reports a stored
 * registration or builds a new RegisterAction. Timestamps under the keys topic_, alias_, account_,
 * last_reg_request and last_pull_notification are read back to throttle repeat requests and to
 * answer recent ones locally through CommandMessageHelper or PushMessageHandler, depending on the
 * callback mode. Several methods read the static appContext, so it must be set before they run.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.push.service.receivers.NetworkStatusReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import lu.torrarix.foza.SleepyFox.ActionType;
import lu.torrarix.foza.SleepyFox.AppInfoHolder;
import lu.torrarix.foza.SleepyFox.AssemblePushManager;
import lu.torrarix.foza.SleepyFox.AssemblePushType;
import lu.torrarix.foza.SleepyFox.CommandAction;
import lu.torrarix.foza.SleepyFox.CommandMessageHelper;
import lu.torrarix.foza.SleepyFox.CommandType;
import lu.torrarix.foza.SleepyFox.ConfigKey;
import lu.torrarix.foza.SleepyFox.DataCollectionManager;
import lu.torrarix.foza.SleepyFox.DataCollector;
import lu.torrarix.foza.SleepyFox.DeviceInfo;
import lu.torrarix.foza.SleepyFox.DeviceInfoHelper;
import lu.torrarix.foza.SleepyFox.EditorCompat;
import lu.torrarix.foza.SleepyFox.EventReportHandler;
import lu.torrarix.foza.SleepyFox.LocalDataCleaner;
import lu.torrarix.foza.SleepyFox.LogConfig;
import lu.torrarix.foza.SleepyFox.Logger;
import lu.torrarix.foza.SleepyFox.MessageMetaInfo;
import lu.torrarix.foza.SleepyFox.NotificationAction;
import lu.torrarix.foza.SleepyFox.NotificationType;
import lu.torrarix.foza.SleepyFox.OnlineConfig;
import lu.torrarix.foza.SleepyFox.PackageUtils;
import lu.torrarix.foza.SleepyFox.PacketIdGenerator;
import lu.torrarix.foza.SleepyFox.PerfReportHandler;
import lu.torrarix.foza.SleepyFox.PrefUtils;
import lu.torrarix.foza.SleepyFox.PushConfiguration;
import lu.torrarix.foza.SleepyFox.PushServiceClient;
import lu.torrarix.foza.SleepyFox.PushSyncType;
import lu.torrarix.foza.SleepyFox.RegisterAction;
import lu.torrarix.foza.SleepyFox.RegisterFollowUp;
import lu.torrarix.foza.SleepyFox.RegistrationReason;
import lu.torrarix.foza.SleepyFox.ReportConfig;
import lu.torrarix.foza.SleepyFox.ReportConfigHelper;
import lu.torrarix.foza.SleepyFox.ReportManager;
import lu.torrarix.foza.SleepyFox.ReportScheduler;
import lu.torrarix.foza.SleepyFox.SdkEnvironment;
import lu.torrarix.foza.SleepyFox.SdkEnvironmentSetup;
import lu.torrarix.foza.SleepyFox.SdkVersionRecorder;
import lu.torrarix.foza.SleepyFox.StringUtils;
import lu.torrarix.foza.SleepyFox.SubscribeAction;
import lu.torrarix.foza.SleepyFox.SyncStateStore;
import lu.torrarix.foza.SleepyFox.TaskScheduler;
import lu.torrarix.foza.SleepyFox.UidProvider;
import lu.torrarix.foza.SleepyFox.UnregisterAction;
import lu.torrarix.foza.SleepyFox.UnsubscribeAction;
import lu.torrarix.foza.SleepyFox.VersionCheckJob;

public abstract class MiPushClient {
    /**
     * Set by registerInternal to the application context, falling back to the context passed in.
     * Read by doRegister, syncPendingStates, scheduleVersionCheck and startDataCollection, which
     * all expect it to be non-null.
     */
    public static Context appContext;
    public static long startTime = System.currentTimeMillis();

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns null unless AppInfoHolder reports its stored data as valid, so a caller cannot tell
     * "never registered" from "registration invalidated". getRegId below follows the same rule.
     */
    public static String getRegInfo(Context context) {
        if (AppInfoHolder.getInstance(context).isValid()) {
            return AppInfoHolder.getInstance(context).getRegInfo();
        }
        return null;
    }

    public static String getRegId(Context context) {
        if (AppInfoHolder.getInstance(context).isValid()) {
            return AppInfoHolder.getInstance(context).getRegId();
        }
        return null;
    }

    @Deprecated
    public static abstract class MiPushCallback {
        public String regId;

        public String getRegId() {
            return this.regId;
        }

        public void onReceiveMessage(String content, String msg_id, String topic, boolean isMsg) {
        }

        public void onNotificationMessageArrived(OooOOO miPushMessage) {
        }

        public void onCommandResult(String command, long commandResult, String categary, List<String> commandParameters) {
        }

        public void onReceiveRegisterResult(long registerResult, String category, String tinyData) {
        }

        public void onSetAliasResult(long setAliasResult, String category, String tinyData) {
        }

        public void onSubscribeResult(long subscribeResult, String category, String tinyData) {
        }

        public void setRegId(String regId) {
            this.regId = regId;
        }
    }

    public static final String ACCEPT_TIME = "accept-time";
    /**
     * Name of the private preferences file shared by every bookkeeping method in this class.
     * clearPreferences wipes the whole file, including topic, alias, account and accept-time
     * entries.
     */
    public static final String MIPUSH = "mipush_extra";
    public static final String REGISTER = "register";
    public static final String SET_ACCOUNT = "set-account";
    public static final String SET_ALIAS = "set-alias";
    public static final String SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String UNREGISTER = "unregister";
    public static final String UNSET_ACCOUNT = "unset-account";
    public static final String UNSET_ALIAS = "unset-alias";
    public static final String UNSUBSCRIBE_TOPIC = "unsubscibe-topic";

    /**
     * code starts at -1. Every callback path in this class sets it to 0 before calling onResult.
     */
    public static class ResultCode {
        public long code = -1;

        public void setCode(long code) {
            this.code = code;
        }

        public long getCode() {
            return this.code;
        }
    }

    /**
     * description defaults to null and code to -1. resetPushWithCallback sends description null
     * and code 0.
     */
    public static class ResultDetail {
        public String description = null;
        public long code = -1;

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return this.description;
        }

        public void setCode(long code) {
            this.code = code;
        }

        public long getCode() {
            return this.code;
        }
    }

    /**
     * DetailCallback and ResultDetailCallback have the same type argument.
     * registerWithDetailCallback accepts the first and resetPushWithCallback the second.
     */
    public interface DetailCallback extends ResultCallback<ResultDetail> {
    }

    public interface ResultCallback<T> {
        void onResult(T t);
    }

    public interface ResultCodeCallback extends ResultCallback<ResultCode> {
    }

    public interface ResultDetailCallback extends ResultCallback<ResultDetail> {
    }

    /**
     * When no request has been recorded, the default -1 makes the difference huge, so the result
     * is true. Math.abs also lets a request through when the clock moved back by more than 5 s.
     * Example: last request at 10 000 and now 13 000 gives 3000, which is not over 5000, so the
     * result is false.
     */
    public static boolean canSendRegister(Context context) {
        return Math.abs(System.currentTimeMillis() - context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).getLong("last_reg_request", -1)) > 5000;
    }

    /**
     * The stored value is "start,end" as written by saveAcceptTime. The default "00:00-23:59" uses
     * a hyphen, so before any save it matches no comma-joined pair.
     */
    public static boolean isAcceptTimeEqual(Context context, String start, String end) {
        return TextUtils.equals(getAcceptTime(context), start + "," + end);
    }

    /**
     * The three null checks throw IllegalArgumentException before any state changes. After them,
     * appContext is always non-null.
     */
    public static void registerInternal(Context context, String appID, String appToken, PushConfiguration configuration, String packageName, ResultCallback resultCallback) {
        checkParamNotNull(context, "context");
        checkParamNotNull(appID, "appID");
        checkParamNotNull(appToken, "appToken");
        appContext = context.getApplicationContext();
        // getApplicationContext may return null, for example in some test contexts. In that case
        // the caller's context is kept instead.
        Context appCxt = (appContext == null) ? context : appContext;
        appContext = appCxt;

        SdkEnvironment.init(appCxt);

        if(!NetworkStatusReceiver.a()) {
            registerNetworkReceiver(appContext);
        }

        // The configuration is stored before the task is queued, so the queued task sees it.
        AssemblePushManager.getInstance(appContext).setConfiguration(configuration);
        // The registration work runs on TaskScheduler, so this method returns before registration
        // happens. resultCallback travels with the task.
        TaskScheduler.getInstance(appCxt).execute(new com.xiaomi.mipush.sdk.OooO00o(appID, appToken, packageName, resultCallback));
    }

    /**
     * Each call registers a new NetworkStatusReceiver instance on the application context. Any
     * failure, including a rejected registration, is logged and not rethrown.
     */
    public static void registerNetworkReceiver(Context context) {

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addCategory("android.intent.category.DEFAULT");
            context.getApplicationContext().registerReceiver(new NetworkStatusReceiver(null), filter);
        } catch (Throwable th) {
            Logger.logError(th);
        }
    }

    /**
     * register, registerWithOptions, registerWithExtra and registerWithDetailCallback all end in
     * registerInternal. Only the configuration, extra string and callback differ.
     */
    public static void registerWithOptions(Context context, String appID, String appToken, PushConfiguration notificationRegisterOptions) {
        registerInternal(context, appID, appToken, notificationRegisterOptions, null, null);
    }

    public static void registerWithExtra(Context context, String appID, String appToken, String packageName) {
        registerInternal(context, appID, appToken, new PushConfiguration(), packageName, null);
    }

    public static void registerWithDetailCallback(Context context, String appID, String appToken, String packageName, DetailCallback resultDetailCallback) {
        registerInternal(context, appID, appToken, new PushConfiguration(), packageName, resultDetailCallback);
    }

    /**
     * Goes straight to doRegister and skips registerInternal, so appContext must already have been
     * set by an earlier registerInternal call.
     */
    public static void registerWithCallback(Context context, String appID, String appToken, MiPushCallback miPushCallback, String extras, ResultCallback resultCallback) {
        doRegister(context, appID, appToken, miPushCallback, extras, resultCallback);
    }

    @Deprecated
    public static void registerWithHandler(Context context, String appID, String appToken, MiPushCallback miPushCallback) {
        doRegister(context, appID, appToken, miPushCallback, null, null);
    }

    public static void register(Context context, String appID, String appToken) {
        registerWithOptions(context, appID, appToken, new PushConfiguration());
    }

    /**
     * Allows a pull when more than 300 000 ms (5 minutes) have passed since
     * recordPullNotificationTime, or when no time was ever recorded (the default is -1).
     */
    public static boolean shouldPullNotification(Context context) {
        return Math.abs(System.currentTimeMillis() - context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).getLong("last_pull_notification", -1)) > 300000;
    }

    public static void recordPullNotificationTime(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).edit();
        edit.putLong("last_pull_notification", System.currentTimeMillis());
        EditorCompat.apply(edit);
    }

    /**
     * Feeds canSendRegister. doRegister calls this after both of its branches, so every accepted
     * register attempt restarts the 5 s window.
     */
    public static void recordRegRequestTime(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).edit();
        edit.putLong("last_reg_request", System.currentTimeMillis());
        EditorCompat.apply(edit);
    }

    /**
     * Every key beginning with "account_" contributes the text after that 8-character prefix. The
     * order follows the map's key set and is unspecified.
     */
    public static List<String> getAccounts(Context context) {
        ArrayList arrayList = new ArrayList();
        Map<String, ?> all = context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).getAll();
        for (String str : all.keySet()) {
            if (str.startsWith("account_")) {
                arrayList.add(str.substring(8));
            }
        }
        return arrayList;
    }

    public static List<String> getAliases(Context context) {
        ArrayList arrayList = new ArrayList();
        Map<String, ?> all = context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).getAll();
        for (String str : all.keySet()) {
            if (str.startsWith("alias_")) {
                arrayList.add(str.substring(6));
            }
        }
        return arrayList;
    }

    /**
     * Falls back to "00:00-23:59" when nothing was saved. Saved values use the "start,end" form
     * from saveAcceptTime.
     */
    public static String getAcceptTime(Context context) {
        return context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).getString("accept_time", "00:00-23:59");
    }

    /**
     * Keys containing "**ALL**" are left out. The 6-character prefix "topic_" is stripped from the
     * rest.
     */
    public static List<String> getTopics(Context context) {
        ArrayList arrayList = new ArrayList();
        Map<String, ?> all = context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).getAll();
        for (String str : all.keySet()) {
            if (str.startsWith("topic_") && !str.contains("**ALL**")) {
                arrayList.add(str.substring(6));
            }
        }
        return arrayList;
    }

    /**
     * These four checks ask AssemblePushManager about one AssemblePushType each. Three of them
     * reject a null context first.
     */
    public static boolean isHuaweiAvailable(Context context) {
       checkParamNotNull(context, "context");
        return AssemblePushManager.getInstance(context).isAvailable(AssemblePushType.ASSEMBLE_PUSH_HUAWEI);
    }

    public static boolean isFcmAvailable(Context context) {
        checkParamNotNull(context, "context");
        return AssemblePushManager.getInstance(context).isAvailable(AssemblePushType.ASSEMBLE_PUSH_FCM);
    }

    public static boolean isCosAvailable(Context context) {
        checkParamNotNull(context, "context");
        return AssemblePushManager.getInstance(context).isAvailable(AssemblePushType.ASSEMBLE_PUSH_COS);
    }

    public static boolean isFtosAvailable(Context context) {
        return AssemblePushManager.getInstance(context).isAvailable(AssemblePushType.ASSEMBLE_PUSH_FTOS);
    }

    /**
     * Each upload asks PushServiceClient to sync the token of one AssemblePushType, tagged with
     * the matching PushSyncType. syncPendingStates replays an upload whose state is still
     * "syncing".
     */
    public static void uploadHuaweiToken(Context context) {
        PushServiceClient.getInstance(context).uploadToken(null, PushSyncType.UPLOAD_HUAWEI_TOKEN, AssemblePushType.ASSEMBLE_PUSH_HUAWEI);
    }

    public static void uploadFcmToken(Context context) {
        PushServiceClient.getInstance(context).uploadToken(null, PushSyncType.UPLOAD_FCM_TOKEN, AssemblePushType.ASSEMBLE_PUSH_FCM);
    }

    public static void uploadCosToken(Context context) {
        PushServiceClient.getInstance(context).uploadToken(null, PushSyncType.UPLOAD_COS_TOKEN, AssemblePushType.ASSEMBLE_PUSH_COS);
    }

    public static void uploadFtosToken(Context context) {
        PushServiceClient.getInstance(context).uploadToken(null, PushSyncType.UPLOAD_FTOS_TOKEN, AssemblePushType.ASSEMBLE_PUSH_FTOS);
    }

    public static boolean isMiuiDevice() {
        return DeviceInfo.isMiui();
    }

    /**
     * Both methods only flip PushServiceClient's disabled flag. isPushEnabled reads the result
     * back through isServiceEnabled.
     */
    public static void enablePushService(Context context) {
        PushServiceClient.getInstance(context).setPushDisabled(false);
    }

    public static void disablePushService(Context context) {
       PushServiceClient.getInstance(context).setPushDisabled(true);
    }

    public static void submitTask(Context context, String[] values) {
        TaskScheduler.getInstance(context).execute(new com.xiaomi.mipush.sdk.OooO0o(values, context));
    }

    /**
     * Does nothing when the app id or the topic is empty. Otherwise it either sends a Subscription
     * action or answers from the local record.
     */
    public static void subscribeTopic(Context context, String topic, String jobKey) {
        if(!TextUtils.isEmpty(AppInfoHolder.getInstance(context).getAppId()) && !TextUtils.isEmpty(topic)) {
            // A topic subscribed within the last 86 400 000 ms (24 hours) is not resent. A
            // never-saved topic reads -1, so the difference always exceeds the window and the
            // request is sent.
            if(Math.abs(System.currentTimeMillis() - getTopicTime(context, topic)) > 86400000L) {
                SubscribeAction request = new SubscribeAction();
                String pkt = PacketIdGenerator.next();
                request.setId(pkt);
                request.setAppId(AppInfoHolder.getInstance(context).getAppId());
                request.setTopic(topic);
                request.setPackageName(context.getPackageName());
                request.setCategory(jobKey);
                Logger.logInfo("cmd:" + CommandType.COMMAND_SUBSCRIBE_TOPIC + ", " + pkt);
                PushServiceClient.getInstance(context).sendAction(request, ActionType.Subscription, null);
            } else {
                // Callback mode 1 reports through PushMessageHandler. Any other mode builds a
                // COMMAND_SUBSCRIBE_TOPIC command message. Both report code 0 with the topic as
                // the parameter.
                if(1 == CommandMessageHelper.getCallbackMode(context)) {
                    PushMessageHandler.OooO0o0(context, jobKey, 0L, null, topic);
                } else {
                    List<String> parameters = new ArrayList<>();
                    parameters.add(topic);

                    OooOOO0 commandMessage = CommandMessageHelper.createCommandMessage(CommandType.COMMAND_SUBSCRIBE_TOPIC.value, parameters, 0L, null, null);
                    CommandMessageHelper.sendCommandMessage(context, commandMessage);
                }
            }
        }
    }

    public static void setPushMode(Context context, int pushMode) {
        PushServiceClient.getInstance(context).updatePushMode(pushMode);
    }

    public static void setPushParams(Context context, String appID, String appToken) {
        PushServiceClient.getInstance(context).setAppParams(appID, appToken);
    }

    /**
     * Does nothing unless AppInfoHolder reports a registration. A topic with no stored time (-1)
     * only logs a warning. Unlike subscribeTopic, the topic is not checked for emptiness.
     */
    public static void unsubscribeTopic(Context context, String topic, String jobKey) {
        if(!AppInfoHolder.getInstance(context).isRegistered()) {

        } else if(getTopicTime(context, topic) < 0) {
            Logger.logWarn("Don\'t cancel subscribe for " + topic + " is unsubscribed");
        } else {
            UnsubscribeAction request = new UnsubscribeAction();
            String pkt = PacketIdGenerator.next();
            request.setId(pkt);
            request.setAppId(AppInfoHolder.getInstance(context).getAppId());
            request.setTopic(topic);
            request.setPackageName(context.getPackageName());
            request.setCategory(jobKey);
            Logger.logInfo("cmd:" + CommandType.COMMAND_UNSUBSCRIBE_TOPIC + ", " + pkt);
            PushServiceClient.getInstance(context).sendAction(request, ActionType.UnSubscription, null);
        }
    }

    /**
     * The static synchronized writers here share the MiPushClient class lock, so save, remove and
     * clear calls are serialized. The getters are not synchronized. commit writes synchronously.
     */
    public static synchronized void removeTopicTime(Context context, String topic) {
        context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).edit().remove("topic_" + topic).commit();
    }

    /**
     * Returns -1 when the topic has no entry. subscribeTopic and unsubscribeTopic treat that as
     * "not subscribed".
     */
    public static long getTopicTime(Context context, String topic) {
        return context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).getLong("topic_" + topic, -1);
    }

    public static synchronized void saveTopicTime(Context context, String topic) {
        context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).edit().putLong("topic_" + topic, System.currentTimeMillis()).commit();
    }

    /**
     * An empty alias is ignored here and in setAccount. unsetAlias and unsetAccount forward even
     * an empty value.
     */
    public static void setAlias(Context context, String alias, String category) {
        if (!TextUtils.isEmpty(alias)) {
            dispatchAliasOrAccount(context, CommandType.COMMAND_SET_ALIAS.value, alias, category);
        }
    }

    public static void unsetAlias(Context context, String alias, String category) {
        dispatchAliasOrAccount(context, CommandType.COMMAND_UNSET_ALIAS.value, alias, category);
    }


    public static void setAccount(Context context, String account, String category) {
        if (!TextUtils.isEmpty(account)) {
            dispatchAliasOrAccount(context, CommandType.COMMAND_SET_ACCOUNT.value, account, category);
        }
    }

    public static void unsetAccount(Context context, String account, String category) {
        dispatchAliasOrAccount(context, CommandType.COMMAND_UNSET_ACCOUNT.value, account, category);
    }

    /**
     * Silently does nothing when no app id is stored. Every argument is copied onto the
     * CommandAction in the order given.
     */
    public static void sendCommand(Context context, String command, ArrayList<String> arguments, String categary) {
        if (TextUtils.isEmpty(AppInfoHolder.getInstance(context).getAppId())) {

        } else {
            CommandAction request = new CommandAction();
            String pkt = PacketIdGenerator.next();
            request.setId(pkt);
            request.setAppId(AppInfoHolder.getInstance(context).getAppId());
            request.setCmdName(command);
            // arguments must not be null. The iterator call would throw NullPointerException, and
            // setAlias and dispatchAliasOrAccount always pass a list.
            Iterator<String> it = arguments.iterator();

            while (it.hasNext()) {
                request.addCmdArg(it.next());
            }
            request.setCategory(categary);
            request.setPackageName(context.getPackageName());
            Logger.logInfo("cmd:" + command + ", " + pkt);
            PushServiceClient.getInstance(context).sendAction(request, ActionType.Command, null);
        }
    }

    /**
     * The command string is compared case-insensitively against the four CommandType values. Any
     * command that matches none of them, or falls outside its time rule, goes to sendCommand.
     */
    public static void dispatchAliasOrAccount(Context context, String command, String aliasOrAccount, String category) {
        // An empty or null value leaves the list empty, so the command is sent or reported with no
        // parameters.
        ArrayList<String> arrayList = new ArrayList<>();

        if (!TextUtils.isEmpty(aliasOrAccount)) {
            arrayList.add(aliasOrAccount);
        }

        // A recently set alias (1 day) or account (1 hour) is answered locally instead of resent
        if (CommandType.COMMAND_SET_ALIAS.value.equalsIgnoreCase(command) && Math.abs(System.currentTimeMillis() - getAliasTime(context, aliasOrAccount)) < 86400000) {

            // The local answer uses result code 0. In mode 1 it goes through PushMessageHandler
            // with the caller's category, otherwise as a command message carrying the same
            // category.
            if (1 == CommandMessageHelper.getCallbackMode(context)) {
                PushMessageHandler.OooO0o(context, category, command, 0L, null, arrayList);

            } else {
                CommandMessageHelper.sendCommandMessage(context, CommandMessageHelper.createCommandMessage(CommandType.COMMAND_SET_ALIAS.value, arrayList, 0L, null, category));
            }

        } else if (CommandType.COMMAND_UNSET_ALIAS.value.equalsIgnoreCase(command) && getAliasTime(context, aliasOrAccount) < 0) {

            // Reached when the alias has no stored time, so no request is sent. The value is
            // masked by StringUtils.mask before it is logged.
            Logger.logWarn("Don\'t cancel alias for " + StringUtils.mask(arrayList.toString(), 3) + " is unseted");


        } else if (CommandType.COMMAND_SET_ACCOUNT.value.equalsIgnoreCase(command) && Math.abs(System.currentTimeMillis() - getAccountTime(context, aliasOrAccount)) < 3600000) {

            // Accounts use a 3 600 000 ms (1 hour) window. Example: an account saved 30 minutes
            // ago (1 800 000 ms) is answered locally with code 0.
            if (1 == CommandMessageHelper.getCallbackMode(context)) {
                PushMessageHandler.OooO0o(context, category, command, 0L, null, arrayList);
            } else {
                CommandMessageHelper.sendCommandMessage(context, CommandMessageHelper.createCommandMessage(CommandType.COMMAND_SET_ACCOUNT.value, arrayList, 0L, null, category));

            }
        } else if (CommandType.COMMAND_UNSET_ACCOUNT.value.equalsIgnoreCase(command) && getAccountTime(context, aliasOrAccount) < 0) {
           Logger.logWarn("Don\'t cancel account for " + StringUtils.mask(arrayList.toString(), 3) + " is unseted");
        } else {
            // Also covers a set whose window has expired, and an unset of a value that does have a
            // stored time.
            sendCommand(context, command, arrayList, category);
        }

    }

    /**
     * Returns -1 when no entry exists. A null alias becomes the key "alias_null" through string
     * concatenation.
     */
    public static long getAliasTime(Context context, String alias) {

        return context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).getLong("alias_" + alias, -1);
    }


    public static long getAccountTime(Context context, String account) {
        return context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).getLong("account_" + account, -1);
    }

    public static synchronized void saveAliasTime(Context context, String alias) {
        context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).edit().putLong("alias_" + alias, System.currentTimeMillis()).commit();
    }

    public static synchronized void removeAliasTime(Context context, String alias) {
        context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).edit().remove("alias_" + alias).commit();
    }

    public static synchronized void saveAccountTime(Context context, String account) {
        context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).edit().putLong("account_" + account, System.currentTimeMillis()).commit();
    }

    public static synchronized void removeAccountTime(Context context, String account) {
        context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).edit().remove("account_" + account).commit();
    }

    /**
     * Takes a snapshot of the alias names first, then removes each key with its own commit. The
     * class lock is re-entered by removeAliasTime.
     */
    public static synchronized void clearAllAliases(Context context) {
        Iterator<String> it = getAliases(context).iterator();

        while (it.hasNext()) {
            removeAliasTime(context, it.next());
        }
    }

    public static synchronized void clearAllAccounts(Context context) {
        Iterator<String> it = getAccounts(context).iterator();
        while (it.hasNext()) {
            removeAccountTime(context, it.next());
        }
    }

    public static synchronized void clearAllTopics(Context context) {
        Iterator<String> it = getTopics(context).iterator();
        while (it.hasNext()) {
            removeTopicTime(context, it.next());
        }
    }

    /**
     * Only the accept_time key is removed, so getAcceptTime returns its default afterwards.
     */
    public static synchronized void clearAcceptTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).edit();
        editor.remove("accept_time");
        EditorCompat.apply(editor);

    }

    /**
     * Writes "start,end", the exact form isAcceptTimeEqual compares against.
     */
    public static synchronized void saveAcceptTime(Context context, String startTimeStr, String endTimeStr) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).edit();
        editor.putString("accept_time", startTimeStr + "," + endTimeStr);
        EditorCompat.apply(editor);
    }

    /**
     * 00:00 to 23:59 in local time, converted to GMT+8 by setAcceptTimeRange.
     */
    public static void setAllDayAcceptTime(Context context, String category) {
        setAcceptTimeRange(context, 0, 0, 23, 59, category);
    }

    /**
     * Start equals end (00:00 to 00:00), giving a zero-length window.
     */
    public static void setNoAcceptTime(Context context, String category) {
        setAcceptTimeRange(context, 0, 0, 0, 0, category);
    }

    /**
     * Converts a local hh:mm window to minutes of the day in GMT+8. It sends the converted pair
     * only when it differs from the stored one. localTime is what gets reported back.
     */
    public static void setAcceptTimeRange(Context context, int startHour, int startMin, int endHour, int endMin, String taskId) {
        // Hours must be 0–23 and minutes 0–59. Anything else throws before any state or network
        // access.
        if(startHour < 0 || startHour >= 24 || endHour < 0 || endHour >= 24 || startMin < 0 || startMin >= 60 || endMin < 0 || endMin >= 60) {
            throw new IllegalArgumentException("the input parameter is not valid.");
        }

        // The service expects the window in GMT+8 minutes of the day
        TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT+08");
        TimeZone defaultTimeZone = TimeZone.getDefault();

        // Uses raw offsets, so daylight saving is ignored. The result is in minutes: a device on
        // GMT+0 gives 480, and one on GMT+10 gives -120.
        long timeOffset = (gmtTimeZone.getRawOffset() - defaultTimeZone.getRawOffset()) / 1000 / 60;
        long offsetStartMinutes = startHour * 60 + startMin;
        long minutesPerDay = 1440L;
        // Adding 1440 keeps the sum non-negative before %, because Java's % keeps the sign of a
        // negative operand. Example at GMT+0: 22:30 is 1350, plus 480 plus 1440 is 3270, and 3270
        // % 1440 = 390, which is 06:30. At GMT+10, 01:00 gives (60 - 120 + 1440) % 1440 = 1380,
        // which is 23:00.
        long startMinutes = ((offsetStartMinutes + timeOffset + minutesPerDay) % minutesPerDay);
        long endMinutes = (endHour * 60 + endMin + timeOffset + minutesPerDay) % minutesPerDay;

        ArrayList<String> gmtPlusEightTime = new ArrayList<>();
        // Each string is zero-padded to "HH:MM", the same form stored by saveAcceptTime and
        // compared by isAcceptTimeEqual.
        gmtPlusEightTime.add(String.format("%1$02d:%2$02d", startMinutes / 60, startMinutes % 60));
        gmtPlusEightTime.add(String.format("%1$02d:%2$02d", endMinutes / 60, endMinutes % 60));

        ArrayList<String> localTime = new ArrayList<>();
        localTime.add(String.format("%1$02d:%2$02d", startHour, startMin));
        localTime.add(String.format("%1$02d:%2$02d", endHour, endMin));

        // When the converted pair is already stored, nothing is sent. Code 0 is reported with the
        // local times.
        if (isAcceptTimeEqual(context, gmtPlusEightTime.get(0), gmtPlusEightTime.get(1))) {
            if (1 == CommandMessageHelper.getCallbackMode(context)) {
                PushMessageHandler.OooO0o(context, taskId, CommandType.COMMAND_SET_ACCEPT_TIME.value, 0L, null, localTime);
            } else {
                CommandMessageHelper.sendCommandMessage(context, CommandMessageHelper.createCommandMessage(CommandType.COMMAND_SET_ACCEPT_TIME.value, localTime, 0L, null, null));
            }
        } else {
            // The service receives the GMT+8 times, not the local ones.
            sendCommand(context, CommandType.COMMAND_SET_ACCEPT_TIME.value, gmtPlusEightTime, taskId);
        }
    }

    /**
     * Starts a new unmanaged thread on every call. doRegister guards its own call with the
     * update_devId flag, so it runs once per stored flag.
     */
    public static void startRegisterCheckThread() {
        new Thread(new com.xiaomi.mipush.sdk.OooO0OO()).start();
    }

    public static void checkParamNotNull(Object param, String name) {
        if(param == null) {
            throw new IllegalArgumentException("param " + name + " is not nullable");
        }
    }

    /**
     * Removes every key in the file: topic, alias and account timestamps, accept time, and
     * last_reg_request and last_pull_notification. commit writes synchronously.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences.Editor editPrefer = context.getSharedPreferences(MIPUSH, Context.MODE_PRIVATE).edit();
        editPrefer.clear();
        editPrefer.commit();
    }

    public static void clearPushCache(Context context) {
        PushServiceClient.getInstance(context).clearCache();
    }

    /**
     * -1 is passed as the reset value. setPushState forwards any other state unchanged.
     */
    public static void resetPushState(Context context) {
        PushServiceClient.getInstance(context).updatePushState(-1);
    }

    public static void setPushState(Context context, int state) {
        PushServiceClient.getInstance(context).updatePushState(state);
    }

    public static void wakeUpPushHandlerFromPackage(Context context, PackageInfo info) {
        wakeUpPushHandler(context, info);
    }

    /**
     * Looks through the services of the given package for an exported, enabled PushMessageHandler
     * service. If one is found, it sends that service a WAKEUP intent naming the calling package.
     */
    public static void wakeUpPushHandler(Context context, PackageInfo info) {
        ServiceInfo[] serviceInfoArray = info.services;

        if(serviceInfoArray != null) {

            for (ServiceInfo serviceInfo : serviceInfoArray) {

                if (serviceInfo.exported && serviceInfo.enabled && "com.xiaomi.mipush.sdk.PushMessageHandler".equals(serviceInfo.name)) {

                    // A package never wakes its own handler.
                    if (!context.getPackageName().equals(serviceInfo.packageName)) {

                        try {
                            // Math.random() * 2.0 + 1.0 lies in [1.0, 3.0). The cast to long
                            // happens before the multiplication, so the delay is 1000 or 2000 ms.
                            // It sleeps on the calling thread.
                            double random = Math.random() * 2.0 + 1.0;
                            long delay = (long) random * 1000L;

                            Thread.sleep(delay);
                            Intent intent = new Intent();
                            intent.setClassName(serviceInfo.packageName, serviceInfo.name);
                            intent.setAction("com.xiaomi.mipush.sdk.WAKEUP");
                            intent.putExtra("waker_pkgname", context.getPackageName());
                            PushMessageHandler.a(context, intent);
                            // Only the first matching service is woken.
                            return;
                        } catch (Throwable th) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Code 0 is reported right after setPushDisabled returns, without waiting for any other
     * result. enablePushWithCallback does the same.
     */
    public static void disablePushWithCallback(Context context, ResultCodeCallback callback) {
        disablePushService(context);
        if(callback != null) {
            ResultCode resultCode = new ResultCode();
            resultCode.setCode(0L);
            callback.onResult(resultCode);
        }
    }

    public static void enablePushWithCallback(Context context, ResultCodeCallback callback) {
        enablePushService(context);

        if(callback != null) {
            ResultCode resultCode = new ResultCode();
            resultCode.setCode(0L);
            callback.onResult(resultCode);
        }
    }

    public static boolean isPushEnabled(Context context) {
        return PushServiceClient.getInstance(context).isServiceEnabled();
    }

    /**
     * Replays each operation whose SyncStateStore state is "syncing": disable and enable first,
     * then the four token uploads. The states are read through appContext, which must already be
     * set.
     */
    public static void syncPendingStates(Context context) {
        if("syncing".equals(SyncStateStore.getInstance(appContext).getState(PushSyncType.DISABLE_PUSH))) {
            disablePushService(appContext);
        }
        if("syncing".equals(SyncStateStore.getInstance(appContext).getState(PushSyncType.ENABLE_PUSH))) {
            enablePushService(appContext);
        }
        if("syncing".equals(SyncStateStore.getInstance(appContext).getState(PushSyncType.UPLOAD_HUAWEI_TOKEN))) {
            uploadHuaweiToken(appContext);
        }
        if("syncing".equals(SyncStateStore.getInstance(appContext).getState(PushSyncType.UPLOAD_FCM_TOKEN))) {
            uploadFcmToken(appContext);
        }
        if("syncing".equals(SyncStateStore.getInstance(appContext).getState(PushSyncType.UPLOAD_COS_TOKEN))) {
            uploadCosToken(context);
        }
        if("syncing".equals(SyncStateStore.getInstance(appContext).getState(PushSyncType.UPLOAD_FTOS_TOKEN))) {
            uploadFtosToken(context);
        }
    }

    /**
     * Does nothing unless the stored registration is valid. Otherwise it restarts registration
     * with the stored credentials and a fresh 6-character random id.
     */
    public static void reRegister(Context context, RegistrationReason reason) {
        if (!AppInfoHolder.getInstance(context).isValid()) {
            return;
        }
        String randomId = StringUtils.randomString(6);
        // appId and appToken are read before clear() on the next lines, because clear() wipes the
        // holder's stored values.
        String appId = AppInfoHolder.getInstance(context).getAppId();
        String appToken = AppInfoHolder.getInstance(context).getAppToken();
        AppInfoHolder.getInstance(context).clear();
        resetPushState(context);
        // Storing the current uid means a later doRegister sees no uid change.
        AppInfoHolder.getInstance(context).setSavedUid(UidProvider.getUid());
        AppInfoHolder.getInstance(context).setRegisterInfo(appId, appToken, randomId);
        RegisterAction request = new RegisterAction();
        request.setId(PacketIdGenerator.next());
        request.setAppId(appId);
        request.setToken(appToken);
        request.setRandomId(randomId);
        request.setPackageName(context.getPackageName());
        request.setAppVersion(PackageUtils.getVersionName(context, context.getPackageName()));
        request.setReason(reason);
        // false is passed where doRegister passes its changeUid flag.
        PushServiceClient.getInstance(context).register(request, false);
    }

    @Deprecated
    public static void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        // Replaces the default handler for every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Local data and online config are cleared in every case. The unregister and the remaining
     * cleanup run only when AppInfoHolder reports a registration.
     */
    public static void resetAllPushData(Context context) {
        LocalDataCleaner.clear(context);
        OnlineConfig.getInstance(context).clear();
        if(!AppInfoHolder.getInstance(context).isRegistered()) {

        } else {
            // The request is built before clearRegistration, because it reads the app id, reg id
            // and token that clearRegistration removes.
            UnregisterAction request = new UnregisterAction();
            request.setId(PacketIdGenerator.next());
            request.setAppId(AppInfoHolder.getInstance(context).getAppId());
            request.setRegId(AppInfoHolder.getInstance(context).getRegId());
            request.setToken(AppInfoHolder.getInstance(context).getAppToken());
            request.setPackageName(context.getPackageName());
            PushServiceClient.getInstance(context).unregister(request);
            PushMessageHandler.OooO0O0();
            PushMessageHandler.OooOO0();
            AppInfoHolder.getInstance(context).clearRegistration();
            clearPushCache(context);
            resetPushState(context);
            // Runs last, after the unregister is handed off, so all preference keys are wiped
            // whatever the earlier steps left.
            clearPreferences(context);
        }
    }

    /**
     * Reports code 0 with a null description once resetAllPushData returns, even when no
     * registration existed.
     */
    public static void resetPushWithCallback(Context context, ResultDetailCallback callback) {
        resetAllPushData(context);
        if(callback != null) {
            ResultDetail resultDetail = new ResultDetail();
            resultDetail.setDescription(null);
            resultDetail.setCode(0L);
            callback.onResult(resultDetail);
        }
    }

    /**
     * With an empty regId, nothing is sent unless a registration exists. In that case the stored
     * app id is used as the value passed to setAppId.
     */
    public static void reportClickEvent(Context context, String messageId, MessageMetaInfo clickStatistics, String regId) {
        NotificationAction request = new NotificationAction();

        if(TextUtils.isEmpty(regId)) {
            if(!AppInfoHolder.getInstance(context).isRegistered()) {
                Logger.logDebug("do not report clicked message");
                return;
            }
            regId = AppInfoHolder.getInstance(context).getAppId();
        }
        request.setAppId(regId);
        request.setType("bar:click");
        request.setId(messageId);
        request.setRequireAck(false);
        // Sent without requesting an ack. clickStatistics may be null, as reportMessageClick
        // passes.
        PushServiceClient.getInstance(context).sendMessage(request, ActionType.Notification, false, clickStatistics);
    }

    @Deprecated
    public static void reportMessageClick(Context context, String messageId) {
        reportClickEvent(context, messageId, null, null);
    }

    /**
     * Unlike reportClickEvent, this never falls back to stored data: an empty regId means no
     * report. str3 and regId are both forwarded to sendClickMessage.
     */
    public static void reportBarClick(Context context, String messageId, MessageMetaInfo clickStatistics, String str3, String regId) {
        NotificationAction request = new NotificationAction();
        if(TextUtils.isEmpty(regId)) {
            Logger.logDebug("do not report clicked message");
            return;
        }
        request.setAppId(regId);
        request.setType("bar:click");
        request.setId(messageId);
        request.setRequireAck(false);
        PushServiceClient.getInstance(context).sendClickMessage(request, ActionType.Notification, false, true, clickStatistics, true, str3, regId);
    }

    /**
     * Copies the message's id, topic, description, title, notify id, notify type, pass-through
     * flag and extras into a MessageMetaInfo. It then reports through reportClickEvent with no
     * regId.
     */
    public static void reportMessageClicked(Context context, OooOOO message) {
        MessageMetaInfo clickStatistics = new MessageMetaInfo();

        clickStatistics.setId(message.getMessageId());
        clickStatistics.setTopic(message.getTopic());
        clickStatistics.setDescription(message.getDescription());
        clickStatistics.setTitle(message.getTitle());
        clickStatistics.setNotifyId(message.getNotifyId());
        clickStatistics.setNotifyType(message.getNotifyType());
        clickStatistics.setPassThrough(message.getPassThrough());
        clickStatistics.setExtra(message.getExtra());

        reportClickEvent(context, message.getMessageId(), clickStatistics, null);
    }

    /**
     * The event processor is set before the config is read and before ReportManager is
     * initialized. The same ReportConfig instance feeds ReportManager and ReportScheduler. The
     * recorded version string matches the one doRegister logs and sends.
     */
    public static void initSdkComponents(Context context) {
        ReportConfigHelper.setEventProcessor(new com.xiaomi.mipush.sdk.OooO());
        ReportConfig config = ReportConfigHelper.getConfig(context);

        SdkVersionRecorder.getInstance(context).setVersion("3_8_2");
        ReportManager.init(context, config, new EventReportHandler(context), new PerfReportHandler(context));
        a.a(context);
        ReportScheduler.start(context, config);

        // Adds a job to OnlineConfig's update list with 100 and a label. Each doRegister run calls
        // this method, so each run adds a job.
        OnlineConfig.getInstance(context).addUpdateJob(new com.xiaomi.mipush.sdk.OooOO0(100, "perf event job update", context));
    }

    /**
     * Reads the check frequency from online config, defaulting to 86400 when the key is absent,
     * and schedules a periodic VersionCheckJob with it.
     */
    public static void scheduleVersionCheck() {
        int version = OnlineConfig.getInstance(appContext).getIntValue(ConfigKey.OcVersionCheckFrequency.getValue(), 86400);
        TaskScheduler.getInstance(appContext).schedulePeriodic(new VersionCheckJob(appContext), version, 5);
    }

    /**
     * Does nothing without a registration. Otherwise it sends an APP_SLEEP or APP_WAKEUP
     * notification without requesting an ack.
     */
    public static void reportAppWakeState(Context context, boolean sleep) {

        if(!AppInfoHolder.getInstance(context).isRegistered()) {

        } else {
            NotificationType state = sleep ? NotificationType.APP_SLEEP : NotificationType.APP_WAKEUP;
            NotificationAction request = new NotificationAction();
            request.setAppId(AppInfoHolder.getInstance(context).getAppId());
            request.setType(state.value);
            request.setPackageName(context.getPackageName());
            request.setId(PacketIdGenerator.next());
            request.setRequireAck(false);
            PushServiceClient.getInstance(context).sendMessageWithFlag(request, ActionType.Notification, false, null, false);
        }
    }

    /**
     * The switch defaults to the device check when online config has no value. Collection is set
     * up and scheduled only when the switch is true.
     */
    public static void startDataCollection(Context context) {
        int switchId = ConfigKey.DataCollectionSwitch.getValue();

        if(OnlineConfig.getInstance(appContext).getBooleanValue(switchId, isMiuiDevice())) {
            DataCollectionManager.getInstance().setCollector(new DataCollector(context));
            TaskScheduler.getInstance(appContext).schedule(new com.xiaomi.mipush.sdk.OooO0O0(), 10);
        }
    }

    /**
     * Main registration path. It sets up logging and callbacks, applies the 5 s throttle, then
     * either reports the stored registration or sends a new RegisterAction. Common follow-up steps
     * run last. It expects appContext to be set already, and every exception is caught at the end.
     */
    public static void doRegister(Context context, String appId, String appKey, MiPushCallback callback, String packageName, ResultCallback resultCallback) {
        boolean changeUid;

        try {
            Logger.init(context.getApplicationContext());
            Logger.logInfo("sdk_version = 3_8_2");
            if(callback != null) {
                // Callbacks are stored even when the throttle below rejects the request.
                PushMessageHandler.OooO0oo(callback);
            }
            if(resultCallback != null) {
                PushMessageHandler.OooO0oO(resultCallback);
            }
            if(SdkEnvironment.needsSetup(appContext)) {
                SdkEnvironmentSetup.setup(appContext);
            }

            // A changed uid forces a fresh registration and bypasses the 5 s throttle.
            changeUid = AppInfoHolder.getInstance(appContext).getSavedUid() != UidProvider.getUid();

            // Register requests are throttled to one per 5 seconds unless the uid changed
            if(!changeUid && !canSendRegister(appContext)) {
                // Reached when the uid is unchanged and the last request was within 5000 ms.
                // recordRegRequestTime is not called, so the window is not extended.
                PushServiceClient.getInstance(appContext).onRegisterSkipped();
                Logger.logWarn("Could not send  register message within 5s repeatly .");
                return;
            }

            // The stored registration is reused only with the same uid, matching credentials and
            // no invalidation. Any other case starts a new registration.
            if(!changeUid && AppInfoHolder.getInstance(appContext).appMatches(appId, appKey) && !AppInfoHolder.getInstance(appContext).isInvalidated()) {
                // Already registered with these credentials: report the stored result
                if(1 == CommandMessageHelper.getCallbackMode(appContext)) {
                    // In mode 1 a null callback throws here. The outer catch logs it and skips the
                    // rest of the method.
                    checkParamNotNull(callback, "callback");
                    callback.onReceiveRegisterResult(0L, null, AppInfoHolder.getInstance(appContext).getRegId());
                } else {
                    List<String> parameters = new ArrayList<>();
                    parameters.add(AppInfoHolder.getInstance(appContext).getRegId());
                    OooOOO0 commandMessage = CommandMessageHelper.createCommandMessage(CommandType.COMMAND_REGISTER.value, parameters, 0L, null, null);
                    CommandMessageHelper.sendCommandMessage(appContext, commandMessage);
                }
                PushServiceClient.getInstance(appContext).onRegisterSkipped();

                // The client-info notification carries the app version name and code, the SDK
                // version "3_8_2" / 30802, device fields from DeviceInfoHelper, and the stored
                // device id when one exists.
                if(AppInfoHolder.getInstance(appContext).needUploadClientInfo()) {
                    NotificationAction miPushMessage = new NotificationAction();
                    miPushMessage.setAppId(AppInfoHolder.getInstance(appContext).getAppId());
                    miPushMessage.setType(NotificationType.ClientInfoUpdate.value);
                    miPushMessage.setId(PacketIdGenerator.next());
                    miPushMessage.extra = new HashMap<>();
                    miPushMessage.extra.put("app_version", PackageUtils.getVersionName(appContext, appContext.getPackageName()));
                    miPushMessage.extra.put("app_version_code", Integer.toString(PackageUtils.getVersionCode(appContext, appContext.getPackageName())));
                    miPushMessage.extra.put("push_sdk_vn", "3_8_2");
                    miPushMessage.extra.put("push_sdk_vc", Integer.toString(30802));
                    DeviceInfoHelper.fillDeviceInfo(appContext, miPushMessage.extra);

                    String deviceId = AppInfoHolder.getInstance(appContext).getDeviceId();
                    if(!TextUtils.isEmpty(deviceId)) {
                        miPushMessage.extra.put("deviceid", deviceId);
                    }
                    PushServiceClient.getInstance(appContext).sendMessage(miPushMessage, ActionType.Notification, false, null);
                }

                // The update_devId flag makes the check thread start once, until preferences
                // holding the flag are cleared.
                if(!PrefUtils.getBoolean(appContext, "update_devId", false)) {
                    startRegisterCheckThread();
                    PrefUtils.putBoolean(appContext, "update_devId", true);
                }

                String virtualDeviceId = DeviceInfoHelper.getVirtualDeviceId(appContext);
                if(!TextUtils.isEmpty(virtualDeviceId)) {
                    CommandAction checkRequest = new CommandAction();
                    checkRequest.setId(PacketIdGenerator.next());
                    checkRequest.setAppId(appId);
                    checkRequest.setCmdName(CommandType.COMMAND_CHK_VDEVID.value);
                    List<String> checkArgs = new ArrayList<>();
                    // The device id is added only when present, so the argument list has 3 or 4
                    // entries. Null model and board values become empty strings.
                    String checkDeviceId = DeviceInfoHelper.getDeviceId(appContext);
                    if(!TextUtils.isEmpty(checkDeviceId)) {
                        checkArgs.add(checkDeviceId);
                    }
                    checkArgs.add(virtualDeviceId == null ? "" : virtualDeviceId);
                    String model = Build.MODEL;
                    checkArgs.add(model == null ? "" : model);
                    String board = Build.BOARD;
                    checkArgs.add(board != null ? board : "");
                    checkRequest.setCmdArgs(checkArgs);
                    PushServiceClient.getInstance(appContext).sendMessage(checkRequest, ActionType.Command, false, null);
                }

                // At most one offline-message pull per 5 minutes, and only while push is enabled.
                // The pull time is recorded right after sending.
                if(isPushEnabled(appContext) && shouldPullNotification(appContext)) {
                    NotificationAction pullRequest = new NotificationAction();
                    pullRequest.setAppId(AppInfoHolder.getInstance(appContext).getAppId());
                    pullRequest.setType(NotificationType.PullOfflineMessage.value);
                    pullRequest.setId(PacketIdGenerator.next());
                    pullRequest.setRequireAck(false);
                    PushServiceClient.getInstance(appContext).sendMessageWithFlag(pullRequest, ActionType.Notification, false, null, false);
                    recordPullNotificationTime(appContext);
                }
            } else {
                // New registration: the holder is cleared and refilled with the uid, credentials
                // and a 6-character random id before the request is built.
                String randomId = StringUtils.randomString(6);

                AppInfoHolder.getInstance(appContext).clear();
                AppInfoHolder.getInstance(appContext).setSavedUid(UidProvider.getUid());
                AppInfoHolder.getInstance(appContext).setRegisterInfo(appId, appKey, randomId);

                OooOOOO.OooO00o.OooO0O0().OooO("com.xiaomi.xmpushsdk.tinydataPending.appId");

                clearPreferences(appContext);
                resetPushState(context);

                RegisterAction client = new RegisterAction();
                client.setId(PacketIdGenerator.next());
                client.setAppId(appId);
                client.setToken(appKey);
                client.setPackageName(appContext.getPackageName());
                client.setRandomId(randomId);
                client.setAppVersion(PackageUtils.getVersionName(appContext, appContext.getPackageName()));
                client.setAppVersionCode(PackageUtils.getVersionCode(appContext, appContext.getPackageName()));
                client.setSdkVersion("3_8_2");
                client.setSdkVersionCode(30802);
                client.setReason(RegistrationReason.Init);

                // The parameter named packageName is sent as the register extra. It is sent only
                // when non-empty.
                if(!TextUtils.isEmpty(packageName)) {
                    client.setRegisterExtra(packageName);
                }

                if(!DeviceInfo.isRestrictedBuild()) {
                    String imei = DeviceInfoHelper.getHardwareId(appContext);

                    if(!TextUtils.isEmpty(imei)) {
                        // The hardware id is hashed by StringUtils.hash before it is sent. This
                        // step is skipped on restricted builds or when the id is empty.
                        client.setDeviceInfo(StringUtils.hash(imei) + "," + DeviceInfoHelper.getHardwareExtra(appContext));
                    }
                }

                int timeDifference = DeviceInfoHelper.getTimeDifference();
                // A negative time difference is left out of the request.
                if(timeDifference >= 0) {
                    client.setTimeDifference(timeDifference);
                }

                // changeUid is forwarded so PushServiceClient knows whether the registration was
                // forced by a uid change.
                PushServiceClient.getInstance(appContext).register(client, changeUid);
                SharedPreferences sharedPrefs = appContext.getSharedPreferences(MIPUSH, Context.MODE_MULTI_PROCESS);
                boolean isConfigReported = sharedPrefs.getBoolean("mipush_registed", true);
            }

            // Runs after both branches, so a locally reported registration also restarts the 5 s
            // throttle and repeats the scheduling, data collection and SDK setup steps.
            recordRegRequestTime(appContext);
            scheduleVersionCheck();
            startDataCollection(appContext);
            initSdkComponents(appContext);
            RegisterFollowUp.run(appContext);

            // Logger redirection and the level-2 setting apply to every package except the one
            // named by that string.
            if (!appContext.getPackageName().equals("com.xiaomi.xmsf")) {
                if(LogConfig.getLogger() != null) {
                    LogConfig.setLogger(appContext, LogConfig.getLogger());
                }
                Logger.setLevel(2);
            }

            // Replays operations still marked "syncing", now that registration has been handled.
            syncPendingStates(context);
        } catch (Throwable tr) {
            Logger.logError(tr);
        }
    }


}
