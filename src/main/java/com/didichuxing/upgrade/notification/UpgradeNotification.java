package com.didichuxing.upgrade.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.didichuxing.upgrade.R;

import java.io.File;

/** The download's progress notification, then the one that installs the downloaded APK. */
public final class UpgradeNotification {

    private static final UpgradeNotification INSTANCE = new UpgradeNotification();
    private static final String CHANNEL_ID = "upgrade";
    private static final int NOTIFICATION_ID = 0x5550;

    public static UpgradeNotification getInstance() {
        return INSTANCE;
    }

    private static NotificationManager manager(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.upgrade_notification_title), NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    @SuppressWarnings("deprecation")
    private static Notification.Builder builder(Context context) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        return builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.upgrade_notification_title));
    }

    public void show(Context context) {
        updateProgress(context, 0);
    }

    public void updateProgress(Context context, int progress) {
        manager(context).notify(NOTIFICATION_ID, builder(context)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true)
                .build());
    }

    public void cancel(Context context) {
        manager(context).cancel(NOTIFICATION_ID);
    }

    /** A notification whose tap opens the installer for the file. */
    public void showInstall(Context context, String filePath) {
        PendingIntent pi = PendingIntent.getActivity(context, 0, installIntent(context, filePath),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager(context).notify(NOTIFICATION_ID, builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText(context.getString(R.string.upgrade_notification_install))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build());
    }

    /** Opens the installer for the file now. */
    public void install(Context context, String filePath) {
        context.startActivity(installIntent(context, filePath));
    }

    private static Intent installIntent(Context context, String filePath) {
        Uri uri = FileProvider.getUriForFile(context, "com.peltelin.driver.upgrade.fileprovider", new File(filePath));
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
