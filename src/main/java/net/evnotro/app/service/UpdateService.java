/*
 * Downloads an APK from a URL passed in the start intent, shows its progress in one notification
 * and as broadcasts, then starts installation. onStartCommand reads the "command", "url" and
 * "version" extras and calls downloadNewApk. That method builds the notification first, so
 * mNoticeBuilder and mNotificationManager exist before the download callbacks use them. On
 * success, after a two-second delay, startInstall turns the notification into a tap-to-install one
 * and broadcasts INSTALL_ACTION, which the receiver registered in onCreate handles by calling
 * InstallUtils.installApk.
 */
package net.evnotro.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dalrerix.fastlib.http.DownLoadManager;
import com.dalrerix.fastlib.http.download.ProgressCallBack;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.fastlib.utils.StringUtils;
import com.dalrerix.fastlib.utils.ToastUtils;
import com.dalrerix.task.RxExecutor;
import com.dalrerix.task.RxHelper;

import net.evnotro.app.R;
import net.evnotro.app.consts.FileConst;
import net.evnotro.app.utils.InstallUtils;

import okhttp3.ResponseBody;

public class UpdateService extends Service {
    public static final String TAG = "UpdateService";
    public static final String UPDATE_ACTION = "com.altelin.service.update_progress";
    public static final String INSTALL_ACTION = "com.altelin.service.update_install";
    private NotificationManager mNotificationManager;
    /**
     * Every notify call uses this id, so each update replaces the same notification instead of
     * adding a new one.
     */
    private static final int NOTIFY_ID = 469;
    private NotificationCompat.Builder mNoticeBuilder;
    private Notification mNotification;
    public static final int COMMAND_DOWNLOAD = 0, COMMAND_INSTALL = 1;
    private String url;
    private String apkVersion;
    /**
     * Last percentage pushed to the notification and broadcast; downloadNewApk resets it to 0 so
     * each download's throttling starts fresh.
     */
    private int lastProgress;

    public UpdateService() {
    }

    /**
     * Installs the downloaded APK when install(Context) is broadcast.
     */
    private final BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            InstallUtils.installApk(context);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is only registered between onCreate and onDestroy, so install(Context)
        // broadcasts have an effect only while the service is alive.
        registerReceiver(mInstallReceiver, new IntentFilter(INSTALL_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mInstallReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogS.d(TAG, "onStartCommand");
        // the system may restart the service with a null intent
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            // getInt returns 0 for a missing key, and 0 equals COMMAND_DOWNLOAD, so a bundle
            // without "command" is treated as a download request.
            int command = bundle.getInt("command");
            // An install command returns here without touching url or apkVersion and without
            // starting a download.
            if (command == COMMAND_INSTALL) {
                return super.onStartCommand(intent, flags, startId);
            }
            url = bundle.getString("url");
            apkVersion = bundle.getString("version");
            // A missing or empty url starts nothing, but url and apkVersion have already been
            // overwritten with the new extras.
            if (!StringUtils.isEmpty(url)) {
                downloadNewApk(url);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void downloadNewApk(String url) {
        LogS.d(TAG, "downloadNewApk：" + url);
        initNotification();
        lastProgress = 0;
        // The callback is given the target directory and file name; the progress, success and
        // error overrides below run as the download advances.
        DownLoadManager.getInstance().load(url, new ProgressCallBack<ResponseBody>(FileConst.UPDATE_PATH, "xmgj.apk") {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                LogS.d(TAG, "下载完成");
                // The two-second delay runs before startInstall and before the final broadcast, so
                // listeners see 100 only after the notification has switched to its install state.
                RxExecutor.getInstance().executeTask(new RxHelper.DelayTask(2_000) {
                    @Override
                    public void timeOver() {
                        startInstall();
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_ACTION);
                        // Only this broadcast carries 100; the progress path can reach 100 as
                        // well, but this one always follows success.
                        intent.putExtra("data", 100);
                        sendBroadcast(intent);
                    }
                });

            }

            @Override
            public void progress(long progress, long total) {
                // The percentage is the share of bytes received, truncated: 5,242,880 of
                // 10,485,760 gives 0.5 * 100 = 50, and 1,000 of 3,000 gives 33.
                int pro = (int) (progress / (float) total * 100);
                // Exceptions from building or posting the notification or from sending the
                // broadcast are caught here so they do not escape into the download callback.
                try {
                    // Updates are dropped unless the percentage rose by at least one point. A
                    // repeat of 37 after 37 is skipped, so a download produces at most about a
                    // hundred notifications and broadcasts.
                    if (pro - lastProgress < 1) return;
                    LogS.d(TAG, "process" + pro + "% &&progress:" + progress + " && total:" + total);
                    lastProgress = pro;
                    mNoticeBuilder.setProgress(100, lastProgress, false);
                    mNoticeBuilder.setContentText("下载进度:" + lastProgress + "%");
                    mNotification = mNoticeBuilder.build();
                    mNotificationManager.notify(NOTIFY_ID, mNotification);

                    Intent intent = new Intent();
                    intent.setAction(UPDATE_ACTION);
                    intent.putExtra("data", lastProgress);
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogS.d(TAG, "下载中断：" + e.getMessage());
                // On error only a toast is shown; the notification keeps its last progress state.
                ToastUtils.toast("文件下载中断...");
            }
        });
    }

    private void startInstall() {
        Intent intent = InstallUtils.getInstallIntent(UpdateService.this);
        // Tapping the finished notification launches the install intent built by InstallUtils.
        PendingIntent pIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, 0);
        mNoticeBuilder.setContentTitle("下载完成")
                .setContentText("点击安装")
                .setProgress(100, 100, false)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentIntent(pIntent);

        mNotification = mNoticeBuilder.build();
        mNotificationManager.notify(NOTIFY_ID, mNotification);
        // Installation also starts right away through mInstallReceiver, without waiting for the
        // user to tap the notification.
        install(this);

    }

    /**
     * Static so other components can trigger installation; it reaches only a registered receiver,
     * so it needs a running UpdateService.
     */
    public static void install(Context context) {
        Intent it = new Intent();
        it.setAction(INSTALL_ACTION);
        context.sendBroadcast(it);
    }

    private void initNotification() {
        //1.创建通知
        String channelId = null;
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Below that, channelId stays null, which
        // NotificationCompat ignores on those versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId = "小马国炬";
            String channelName = "小马国炬";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            // Creating a channel whose id already exists does not add a second channel, so
            // repeating this on each download is harmless.
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mNoticeBuilder = new NotificationCompat.Builder(this, channelId);
        mNoticeBuilder.setContentTitle("正在更新...")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setContentText("下载进度:0%")
                .setProgress(100, 0, false);
        mNotification = mNoticeBuilder.build();
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }
}
