/*
 * Drives one ongoing progress notification through a builder that every call reuses.
 * notify_progress posts it at 0, setNotifyProgress updates the bar and the percentage text,
 * setNotifyProgressComplete drops the bar, shows the finished text and lets the user dismiss it,
 * and clear removes it. Every call posts under the same id, so each one replaces the previous one.
 */
package com.zenlaria.tenement.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/** One progress notification (download of an update), identified by its id. */
public class NotifyUtil {
    private static final String CHANNEL = "download";
    private final NotificationManager manager;
    private final NotificationCompat.Builder builder;
    private final int id;

    public NotifyUtil(Context context, int id) {
        this.id = id;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later need a channel before posting; low importance keeps the frequent
        // progress updates from making sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL);
    }

    public void notify_progress(PendingIntent intent, int smallIcon, String ticker, String title, String content,
                                boolean sound, boolean vibrate, boolean lights) {
        // Each flag adds its default alert, e.g. sound and lights alone give DEFAULT_SOUND |
        // DEFAULT_LIGHTS. setOnlyAlertOnce keeps later updates from alerting again.
        int defaults = (sound ? NotificationCompat.DEFAULT_SOUND : 0) | (vibrate ? NotificationCompat.DEFAULT_VIBRATE : 0)
                | (lights ? NotificationCompat.DEFAULT_LIGHTS : 0);
        builder.setContentIntent(intent).setSmallIcon(smallIcon).setTicker(ticker).setContentTitle(title)
                .setContentText(content).setDefaults(defaults).setOngoing(true).setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        manager.notify(id, builder.build());
    }

    public void setNotifyProgress(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate).setContentText(progress + "%");
        manager.notify(id, builder.build());
    }

    public void setNotifyProgressComplete() {
        builder.setProgress(0, 0, false).setContentText("下载完成").setOngoing(false);
        manager.notify(id, builder.build());
    }

    public void clear() {
        manager.cancel(id);
    }
}
