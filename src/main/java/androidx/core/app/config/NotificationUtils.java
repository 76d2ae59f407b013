/*
 * Builds and posts the app's notifications on one channel whose id and name are both the package
 * name. Each static entry point makes a throwaway NotificationUtils wrapper, registers the channel
 * on Android 8.0 and later, then builds with Notification.Builder there or
 * NotificationCompat.Builder below. sendNotification posts plain title-and-text notices under
 * random ids, while residentNotification posts or cancels the custom-layout notice from
 * createNotification2 under a fixed id and records it in the shared residentShown field. Each
 * View2 starts a background loop that polls WiFi state every three seconds and reposts the
 * resident notice with fresh text until residentShown points elsewhere.
 */
package androidx.core.app.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.vellerio.app.R;
import com.vellerio.app.receiver.NotificationClickReceiver;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.anti_rubbing_net.AntiRubbingNetFragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.network_acceleration.NetworkAccelerationFragment;
import com.vellerio.app.utils.ThreadPoolUtils;

import java.util.Random;

/**
 * Extends ContextWrapper so getSystemService here resolves through the wrapped context; instances
 * come only from the static methods, since the constructor is private.
 */
public class NotificationUtils extends ContextWrapper {
    /**
     * Worked check: random ids come from nextInt(10000), which tops out at 9999, one below this
     * value.
     */
    private static final int RESIDENT_NOTIFICATION_ID = 10000;
    /**
     * Written by residentNotification and read by every View2 polling thread; volatile so each
     * thread sees a switch to another notification or to null and stops.
     */
    private static volatile Notification residentShown;
    private Context context;
    private NotificationManager manager;
    private NotificationChannel channel;
    private String id;
    private String name;

    /**
     * 第一步：要想让Android8.0以上，那必须要先创建一个通道
     * 而一个app中是可以有多个通道，一个通道对应一个消息的行为。
     * 这个方法的作用是和系统通信，登记app的等级重要程度
     */
    public void createNotificationChannel() {
        // Cached per instance, but each static method builds a new instance, so registration runs
        // on every call; the system keys channels by id, so all calls target the same channel.
        if (channel == null) {
            // IMPORTANCE_HIGH lets the notice pop up on screen, while the settings below switch
            // off vibration, lights and sound so it stays silent.
            channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            getManager().createNotificationChannel(channel);
        }
    }

    /**
     * 第二步：获取NotificationManager
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return manager;
    }


    /**
     * Android 8.0的信息设置
     */
    public Notification.Builder getChannelNotification(String title, String msg, int icon, Intent intent) {
        // Tapping sends the given intent as a broadcast; with request code 0 and
        // FLAG_UPDATE_CURRENT, a later call with an equal intent reuses the same PendingIntent and
        // overwrites its extras, which also changes what earlier notices send.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(context, id)
                .setOngoing(true)
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(icon)
                .setAutoCancel(true)    // 设置成点击后自动清除通知
                .setContentIntent(pendingIntent);
    }

    /**
     * Android 8.0以下的信息设置
     */
    public NotificationCompat.Builder getNotification_25(String title, String msg, int icon, Intent intent) {
        // Same content as the channel variant, but built through NotificationCompat so it works on
        // releases before Android 8.0, which have no channels.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(context, id)
                .setOngoing(true)
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(icon)
                .setAutoCancel(true)    // 设置成点击后自动清除通知
                .setVibrate(new long[]{0})
                .setContentIntent(pendingIntent);
    }


    private NotificationUtils(Context context) {
        super(context);
        this.context = context;
        id = context.getPackageName();
        name = context.getPackageName();
    }


    public static void sendNotification(Context context, String title, String msg, int icon, Intent intent) {
        NotificationUtils notificationUtil = new NotificationUtils(context);

        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建Android8.0需要的消息通道
            notificationUtil.createNotificationChannel();
            // 获取Android8.0需要的消息设置
            notification = notificationUtil.getChannelNotification(title, msg, icon, intent).build();
        } else {
            // 获取Android8.0以下需要的消息设置
            notification = notificationUtil.getNotification_25(title, msg, icon, intent).build();
        }
        Random random = new Random();
        // Any two notices share an id with odds of one in 10000, and a shared id replaces the
        // earlier notice instead of adding a second one.
        notificationUtil.getManager().notify(random.nextInt(10000), notification);
    }

    /**
     * Builds the same notification as sendNotification but returns it unposted, leaving the id and
     * the notify call to the caller.
     */
    public static Notification createNotification(Context context, String title, String msg, int icon, Intent intent) {
        NotificationUtils notificationUtil = new NotificationUtils(context);

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationUtil.createNotificationChannel();
            notification = notificationUtil.getChannelNotification(title, msg, icon, intent).build();
        } else {
            notification = notificationUtil.getNotification_25(title, msg, icon, intent).build();
        }
        return notification;
    }

    /**
     * Builds a custom-layout notice from View1 whose tap opens MainActivity; it is returned rather
     * than posted, and View1 starts no refresh loop.
     */
    public static Notification createNotification1(Context context) {
        NotificationUtils notificationUtil = new NotificationUtils(context);

        Intent intent = new Intent(context, MainActivity.class);
        View1 view = new View1(context);
        RemoteViews remoteViews = view.remoteViews;
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationUtil.createNotificationChannel();

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The channel id is again the package name, matching the channel registered just
            // above; on Android 8.0 and later the system does not show a notice posted to an
            // unregistered channel.
            notification = new Notification.Builder(context, context.getPackageName())
                    .setOngoing(true)
                    .setCustomContentView(remoteViews)//通知的折叠样式
                    .setCustomBigContentView(remoteViews)//通知的展开样式
                    .setContentTitle("WiFi掌中宝")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)    // 设置成点击后自动清除通知
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification = new NotificationCompat.Builder(context, context.getPackageName())
                    .setOngoing(true)
                    .setCustomContentView(remoteViews)//通知的折叠样式
                    .setCustomBigContentView(remoteViews)//通知的展开样式
                    .setContentTitle("WiFi掌中宝")
                    .setContentText("WiFi掌中宝")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)    // 设置成点击后自动清除通知
                    .setVibrate(new long[]{0})
                    .setContentIntent(pendingIntent)
                    .build();
        }
        return notification;
    }

    /**
     * Builds the custom-layout notice whose body tap broadcasts the given intent; the View2
     * created here starts its refresh loop before the notification exists.
     */
    public static Notification createNotification2(Context context, Intent intent) {
        NotificationUtils notificationUtil = new NotificationUtils(context);

        View2 view = new View2(context);
        RemoteViews remoteViews = view.remoteViews;
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationUtil.createNotificationChannel();

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification = new Notification.Builder(context, context.getPackageName())
                    .setOngoing(true)
                    .setCustomContentView(remoteViews)//通知的折叠样式
                    .setCustomBigContentView(remoteViews)//通知的展开样式
                    .setContentTitle("WiFi掌中宝")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)    // 设置成点击后自动清除通知
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification = new NotificationCompat.Builder(context, context.getPackageName())
                    .setOngoing(true)
                    .setCustomContentView(remoteViews)//通知的折叠样式
                    .setCustomBigContentView(remoteViews)//通知的展开样式
                    .setContentTitle("WiFi掌中宝")
                    .setContentText("WiFi掌中宝")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)    // 设置成点击后自动清除通知
                    .setVibrate(new long[]{0})
                    .setContentIntent(pendingIntent)
                    .build();
        }
        // Hands the built notification to the View2 so its polling thread can compare it with
        // residentShown and repost it; the thread's first check comes only after a three-second
        // sleep.
        view.notification = notification;
        return notification;
    }

    /**
     * 常驻通知栏: while on, createNotification2 is posted under one fixed id (outside sendNotification's
     * random ids); its body tap goes to NotificationClickReceiver. Off removes it.
     */
    public static void residentNotification(Context context, boolean on) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (on) {
            Notification notification = createNotification2(context, new Intent(context, NotificationClickReceiver.class));
            // Recorded before posting, so the loop of this notification's View2 keeps running
            // while the loop of any earlier resident notice sees a mismatch and exits.
            residentShown = notification;
            manager.notify(RESIDENT_NOTIFICATION_ID, notification);
        } else {
            residentShown = null;
            manager.cancel(RESIDENT_NOTIFICATION_ID);
        }
    }

    static class View1 {
        public View1(Context context) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_nofitication_1);
            remoteViews.setOnClickPendingIntent(R.id.textViewNetworkAcceleration, PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0));
            // A later click handler on the same view id replaces an earlier one, so this
            // FLAG_UPDATE_CURRENT version is the one in effect.
            remoteViews.setOnClickPendingIntent(R.id.textViewNetworkAcceleration, PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        }

        RemoteViews remoteViews;
    }

    /**
     * Layout holder for the resident notice: it wires three tiles to MainActivity with different
     * START_TARGET extras and runs a background loop that keeps the WiFi text current.
     */
    static class View2 {


        public View2(Context context) {
            this.context = context;
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_nofitication_2);

            // 每3秒刷新一次WiFi连接状态
            ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends once this view's notification is no longer the resident one.
                    String shownName = null;
                    while (true) {
                        // Sleeping before the first check means a notice that is built and made
                        // resident within three seconds is already current when first compared.
                        SystemClock.sleep(3000L);
                        // WIFI_SERVICE is looked up on the application context, and the manager is
                        // fetched again on every pass.
                        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // Missing connection info or no current network shows the not-connected
                        // label with an empty network name.
                        boolean connected = wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED;
                        String wifiName = connected ? wifiInfo.getSSID() : "";
                        // For example, after residentNotification(context, false) sets
                        // residentShown to null, the next pass finds a mismatch and exits without
                        // calling notify again.
                        if (notification != residentShown) {
                            break;
                        }
                        // Because shownName starts as null, the first pass that gets past the
                        // residency check always updates and reposts, even when the name is empty.
                        if (wifiName.equals(shownName)) {
                            continue;
                        }
                        // Reposting only on a name change keeps a steady connection from
                        // re-notifying every three seconds; a switch between networks, or to
                        // disconnected, updates both labels.
                        shownName = wifiName;
                        remoteViews.setTextViewText(R.id.textViewConnectStatus, connected ? "已连接" : "未连接");
                        remoteViews.setTextViewText(R.id.textViewWifiName, wifiName);
                        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(RESIDENT_NOTIFICATION_ID, notification);
                    }
                }
            });
            // Click wiring runs after the loop is started; each helper needs context, which was
            // assigned first in this constructor.
            relativeLayoutAntiRubbingNet();
            relativeLayoutNetworkAcceleration();
            relativeLayoutCacheClean();
        }

        private void relativeLayoutCacheClean() {
            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and delivers
            // the extras through onNewIntent rather than stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("START_TARGET", Main2Fragment.class.getCanonicalName());
            intent.putExtra("START_SOURCE", NotificationUtils.class.getCanonicalName());

            // Request codes 77777, 88888 and 99999 keep the three tiles' PendingIntents apart,
            // because their intents differ only in extras, which PendingIntent matching ignores;
            // with one shared code, FLAG_UPDATE_CURRENT would give every tile the last
            // START_TARGET.
            remoteViews.setOnClickPendingIntent(R.id.relativeLayoutCacheClean, PendingIntent.getActivity(context, 77777, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        private void relativeLayoutNetworkAcceleration() {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("START_TARGET", NetworkAccelerationFragment.class.getCanonicalName());
            intent.putExtra("START_SOURCE", NotificationUtils.class.getCanonicalName());

            remoteViews.setOnClickPendingIntent(R.id.relativeLayoutNetworkAcceleration, PendingIntent.getActivity(context, 88888, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        private void relativeLayoutAntiRubbingNet() {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("START_TARGET", AntiRubbingNetFragment.class.getCanonicalName());
            intent.putExtra("START_SOURCE", NotificationUtils.class.getCanonicalName());
            remoteViews.setOnClickPendingIntent(R.id.relativeLayoutAntiRubbingNet, PendingIntent.getActivity(context, 99999, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        private Context context;
        RemoteViews remoteViews;
        WifiManager wifiManager;
        /**
         * Assigned by createNotification2 after construction and read by the polling thread, hence
         * volatile; it stays null until then.
         */
        volatile Notification notification;
    }
}
