/*
 * Posts a single notification whose collapsed, expanded and heads-up views all use one custom
 * layout. Tapping the notification body reopens MainActivity. Tapping the
 * textViewNetworkAcceleration view inside the layout also opens MainActivity, with extras naming
 * NetworkAccelerationFragment as the target. On Android 8.0 and later, a channel whose ID is the
 * package name is created before posting.
 */
package com.vellerio.app.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.config.NotificationUtils;

import com.vellerio.app.R;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.network_acceleration.NetworkAccelerationFragment;

/**
 * Push 通知工具
 */
public class PushUtils {

    private static final String TAG = "PushUtils";

    public static void notification(Context context, String title, String text) {
        String channelName = "PushUtils";
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intentHome = new Intent(context, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings back an existing MainActivity, clears the
        // activities above it, and delivers the intent to it instead of starting a second copy.
        intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentHome, 0);
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_nofitication_1);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("START_TARGET", NetworkAccelerationFragment.class.getCanonicalName());
        intent.putExtra("START_SOURCE", NotificationUtils.class.getCanonicalName());
        // Request code 88888 differs from the 0 used for the body intent. Both intents target the
        // same activity, and extras are ignored when PendingIntents are matched, so a shared code
        // would merge them. FLAG_UPDATE_CURRENT refreshes the extras when this PendingIntent is
        // reused.
        mRemoteViews.setOnClickPendingIntent(R.id.textViewNetworkAcceleration, PendingIntent.getActivity(context, 88888, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setCustomContentView(mRemoteViews)
                .setCustomBigContentView(mRemoteViews)
                .setCustomHeadsUpContentView(mRemoteViews)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setNumber(1)
                .setTicker(":")
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        //如果大于8.0则需要加入NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), channelName, NotificationManager.IMPORTANCE_DEFAULT);
            // The channel ID is the package name, matching the setChannelId call below. Creating a
            // channel that already exists does not add a duplicate.
            manager.createNotificationChannel(channel);
        }
        builder.setChannelId(context.getPackageName());
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.ic_launcher_background;
        // Posting always uses ID 1, so each call replaces the previous notification instead of
        // adding another. FLAG_AUTO_CANCEL removes the notification once it is tapped.
        manager.notify(1, notification);
    }


}
