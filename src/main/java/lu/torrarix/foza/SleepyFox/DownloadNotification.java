/*
 * Listens to one download's lifecycle callbacks, republishing each DownloadInfo on the RxBus and
 * mirroring its progress in a system notification. On completion it either starts a sandbox
 * install or the regular APK install, then reports analytics. The constructor creates the channel
 * and builder once; onProgress changes that shared builder, and showNotification posts it under
 * the id parsed from the task key. A sandbox install runs prepareSandboxInstall on an IO thread
 * and passes the resulting error text to onSandboxReady on the main thread. The subscription is
 * kept in disposable so onRemove can dispose it.
 */
package lu.torrarix.foza.SleepyFox;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.a3733.cwbgamebox.ui.gameLibrary.SandBoxSplashActivity;
import com.a3733.cwbgamebox.utils.SandboxMagic;
import com.a3733.gamebox.download.DownloadManager;
import com.a3733.gamebox.okserver.download.DownloadInfo;
import com.a3733.gamebox.ui.manage.AppManagerActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.fxwff.yxh34.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class DownloadNotification extends DownloadListener {

    public static final String TAG = "l60";
    public final Activity activity;
    public final NotificationCompat.Builder builder;
    public final NotificationManagerCompat notificationManager;
    public final int notificationId;
    public Disposable disposable;
    public String channelId = "CHANNEL_ID";

    /**
     * Order matters here: notificationId must be parsed before cancelNotification runs at the end,
     * and the channel must exist before the builder is bound to channelId. The final cancel clears
     * any notification still showing under the same id from an earlier run of this task.
     */
    public DownloadNotification(Activity activity, DownloadInfo downloadInfo) {
        this.activity = activity;
        notificationId = parseNotificationId(downloadInfo);
        createNotificationChannel2();
        builder = new NotificationCompat.Builder(activity,
                channelId);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
        stackBuilder.addParentStack(AppManagerActivity.class);
        Intent notifyIntent = new Intent(activity, AppManagerActivity.class);
        stackBuilder.addNextIntent(notifyIntent);
        // Tapping the notification opens AppManagerActivity under its declared parent stack;
        // request code 0 with FLAG_UPDATE_CURRENT makes every instance reuse the same
        // PendingIntent.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        builder.setContentIntent(resultPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)// 设置优先级
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher_logo))
                .setTicker(String.format(activity.getString(R.string.start_downloading_placeholder), downloadInfo.getName()))
                .setOngoing(true);
        notificationManager = NotificationManagerCompat.from(activity);
        cancelNotification();
    }

    /**
     * Used as the install callback: it broadcasts the sandbox refresh action, then emits an empty
     * string for success or msg as the error. It completes the stream so the subscriber gets one
     * result, and returns null as the Unit value.
     */
    public static Unit sendRefreshAndEmit(ObservableEmitter<? super String> emitter, Boolean success, String msg) {
        Utils.getApp().sendBroadcast(new Intent("android.intent.action.SANDBOX_REFRESH"));
        emitter.onNext(success ? "" : msg);
        emitter.onComplete();
        return null;
    }

    /**
     * Runs on the IO scheduler, and each route ends by emitting one string: empty for success,
     * otherwise an error message. For both install calls, the last argument is 1 when the package
     * is already sandboxed and 0 otherwise.
     */
    public static void prepareSandboxInstall(
            String packageName,
            int targetVer,
            File file,
            ObservableEmitter<? super String> emitter) throws Exception {

        SandboxMagic magic = SandboxMagic.instance;

        // Already sandboxed at the target version: reports success without installing and without
        // the refresh broadcast.
        if (magic.isSandboxed(packageName) && magic.matchesVersion(packageName, targetVer)) {
            emitter.onNext("");
            emitter.onComplete();
            return;
        }

        Function2<Boolean, String, Unit> finish =
                (ok, msg) -> sendRefreshAndEmit(emitter, ok, msg);

        // Prefers the copy already installed on the device, but only when its version code equals
        // targetVer. For example, installed version 12 with targetVer 13 falls through to the
        // downloaded file.
        boolean systemInstalled =
                PackageChecker.INSTANCE.isInstalled(Utils.getApp(), packageName)
                        && AppUtils.getAppVersionCode(packageName) == targetVer;

        if (systemInstalled) {
            magic.installWithCallback(
                    packageName,
                    false,
                    finish,
                    magic.isSandboxed(packageName) ? 1 : 0
            );
        } else if (file != null) {
            magic.installFromFile(
                    file.getAbsolutePath(),
                    finish,
                    magic.isSandboxed(packageName) ? 1 : 0
            );
        } else {
            // With neither a matching installed copy nor a file, this emits a fixed install-failed
            // message and skips the refresh broadcast.
            emitter.onNext("安装失败");
            emitter.onComplete();
        }
    }

    /**
     * Main-thread consumer of prepareSandboxInstall's result. It clears the flag set in
     * startSandboxInstall and hides the loading dialog whatever the outcome. Then it launches the
     * splash screen when error is empty, or shows the error as a toast otherwise.
     */
    public static void onSandboxReady(
            String packageName,
            DownloadInfo info,
            String error) throws Exception {

        SandboxMagic.instance.setInstalled(packageName, false);
        InstallLoading.Companion.getInstance().dismiss();

        if (TextUtils.isEmpty(error)) {
            SandboxMagic.instance.markLaunched(packageName);
            SandBoxSplashActivity.Companion.start(
                    Utils.getApp(),
                    packageName,
                    info.getName()
            );
        } else {
            ToastUtils.show(Utils.getApp(), error);
        }
    }

    /***
     * 增加一个下载任务过程执行的方法,可以在这里初始化UI
     *
     * @param downloadInfo
     */
    @Override
    public void onAdd(DownloadInfo downloadInfo) {
        DebugLog.d(TAG, "onAdd -> " + downloadInfo.getState());
        RxBus.getDefault().post(downloadInfo);
    }

    /**
     * 下载任务进行时运行的方法
     *
     * @param downloadInfo = 保存下载文件的信息，可以从这里获取数据
     */
    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        DebugLog.v(TAG, "onProgress -> " + downloadInfo.getState());
        RxBus.getDefault().post(downloadInfo);

        // States 1 and 4 remove the notification, state 2 shows an indeterminate bar, and state 3
        // shows a determinate bar of downloaded over total bytes. Any other state leaves the
        // notification untouched; because the builder is shared, the title and text set here
        // persist between updates.
        switch (downloadInfo.getState()) {
            case 1:
                cancelNotification();
                break;
            case 2:
                // 准备中
                builder.setProgress(100, 0, true)
                        .setContentTitle(String.format(activity.getString(R.string.download_placeholder), downloadInfo.getName()))
                        .setContentText(activity.getString(R.string.in_preparation));
                showNotification(builder);
                break;
            case 3:
                builder.setProgress((int) downloadInfo.getTotalLength(), (int) downloadInfo.getDownloadLength(), false)
                        .setContentTitle(String.format(activity.getString(R.string.download_placeholder), downloadInfo.getName()))
                        .setContentText(formatSpeed(downloadInfo));
                showNotification(builder);
                break;
            case 4:
                cancelNotification();
                break;
        }
    }

    /**
     * 下载任务结束时运行的方法,可以处理结束状态UI
     *
     * @param downloadInfo = 保存下载文件的信息，可以从这里获取数据
     */
    @Override
    public void onFinish(DownloadInfo downloadInfo) {
        DebugLog.i(TAG, "onFinish -> " + downloadInfo.getState());
        RxBus.getDefault().post(downloadInfo);
        cancelNotification();
        // A sandbox install takes precedence over the auto-install preference, and the done event
        // is reported after every finish whichever route was taken.
        if (downloadInfo.isSandboxInstall()) {
            startSandboxInstall(downloadInfo);
        } else if (PreferenceStore.getInstance().isAutoInstallEnabled()) {
            DownloadManager.installApk(activity, new File(downloadInfo.getTargetPath()), downloadInfo);
        }
        notifyDownloadDone(downloadInfo);
    }

    /**
     * 下载任务出现错误时运行的方法,可以处理错误状态UI
     *
     * @param downloadInfo = 保存下载文件的信息，可以从这里获取数据
     * @param errMsg 错误信息
     */
    @Override
    public void onError(DownloadInfo downloadInfo, String errMsg, Exception e) {
        DebugLog.e(TAG, "onError -> " + downloadInfo.getState());
        // An IO failure whose message contains ENOSPC, meaning no space left on the device,
        // replaces errMsg with a fixed low-storage message before the toast.
        if (e instanceof IOException && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("ENOSPC")) {
            errMsg = "内存不足";
        }
        ToastUtils.show(activity, errMsg);
        RxBus.getDefault().post(downloadInfo);
        cancelNotification();
    }

    /**
     * 删除下载任务时运行的方法
     *
     * @param downloadInfo = 保存下载文件的信息，可以从这里获取数据
     */
    @Override
    public void onRemove(DownloadInfo downloadInfo) {
        DebugLog.w(TAG, "onRemove -> " + downloadInfo.getState());
        cancelNotification();
        // This is only set once startSandboxInstall has subscribed; disposing it keeps a pending
        // install result from reaching onSandboxReady.
        if (disposable != null) {
            RxBus.dispose(disposable);
        }
    }

    // region

    public final void cancelNotification() {
        // An id of -1 marks a task key that could not be parsed, so such downloads never post or
        // cancel notifications.
        if (notificationId != -1)
            notificationManager.cancel(notificationId);
    }

    /**
     * A channel is only needed on API 26 and above. Registering an existing channel id again does
     * not create a duplicate, so every instance can call this.
     */
    public final void createNotificationChannel2() {
        // 创建NotificationChannel
        // 8.0 引入了渠道 API ，在8.0之前的版本上调用 Notification API是可忽略的无 操作。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Notify_name";
            String description = "Notify_description";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns empty text when the total length is unknown (zero or negative); otherwise it returns
     * the formatted network speed with "/s" appended.
     */
    public String formatSpeed(DownloadInfo downloadInfo) {
        if (downloadInfo.getTotalLength() <= 0) {
            return "";
        }
        return  FormatUtils.formatSize(downloadInfo.getNetworkSpeed()) + "/s";
    }


    /**
     * Keeps only the digits of the task key, so "task_0042" gives 42. A key with no digits, or
     * with digits beyond int range, fails to parse and leaves -1.
     */
    public final int parseNotificationId(DownloadInfo downloadInfo) {
        int notifyId = -1;
        try {
            notifyId = Integer.parseInt(downloadInfo.getTaskKey().replaceAll("\\D", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifyId;
    }

    /**
     * The event name is download_done followed by the game id, giving each game its own event; the
     * task key and game id also go to ApiService.reportDownloadDone.
     */
    public final void notifyDownloadDone(DownloadInfo downloadInfo) {
        // 埋点统计
        String gameId = downloadInfo.getGameId();
        String doneAction = "download_done" + gameId;
        Analytics.getInstance().onEvent(activity, doneAction);
        ApiService.getInstance().reportDownloadDone(downloadInfo.getTaskKey(), gameId);
    }

    /**
     * When matchesInstalled reports the package, this only shows the loading dialog again and
     * starts no new install. Otherwise it sets the flag before the work starts, and onSandboxReady
     * clears it.
     */
    public final void startSandboxInstall(@Nullable DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        SandboxMagic magic = SandboxMagic.instance;

        if (magic.matchesInstalled(downloadInfo.getPackageName())) {
            InstallLoading.Companion.getInstance().show(
                    Utils.getApp(),
                    downloadInfo.getName()
            );
            return;
        }

        magic.setInstalled(downloadInfo.getPackageName(), true);
        InstallLoading.Companion.getInstance().show(
                Utils.getApp(),
                downloadInfo.getName()
        );

        String packageName = downloadInfo.getPackageName();
        int targetVer = downloadInfo.getVersionCode();
        File file = new File(downloadInfo.getTargetPath());

        // The install work runs on the IO scheduler and its single result string is delivered on
        // the main thread. Errors thrown inside go to RxJava's default error consumer instead of
        // onSandboxReady.
        disposable = Observable
                .create(emitter -> prepareSandboxInstall(packageName, targetVer, file, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> onSandboxReady(packageName, downloadInfo, error), Functions.ERROR_CONSUMER);
    }

    public final void showNotification(NotificationCompat.Builder builder) {
        if (notificationId != -1)
            notificationManager.notify(notificationId, builder.build());
    }

    // endregion
}
