/*
 * Checks notifications and what taps on them start, the push receiver and the crash handler, all
 * against the application Robolectric builds for each test. Notifications are read back by id
 * through ShadowNotificationManager. A tap inside a notification is simulated by inflating its
 * contentView and clicking a view, and the started intent is read from the application shadow.
 * Each step that posts the resident notification goes through endingWifiPoll, which stops the
 * polling thread that posting starts before the test goes on. The @After method resets the
 * settings the tests change.
 */
package com.vellerio.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.core.app.config.NotificationUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.exception.AppUncaughtExceptionHandler;
import com.vellerio.app.receiver.NotificationClickReceiver;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.anti_rubbing_net.AntiRubbingNetFragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.network_acceleration.NetworkAccelerationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Notifications, push messages, receivers and the crash handler, joined to the running app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationsTest {
    /**
     * Id the resident notification is posted and read back under.
     */
    private static final int RESIDENT = 10000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Shadow used for getNotification, size and getAllNotifications.
     */
    private final ShadowNotificationManager notifications = shadowOf(manager);

    @Test
    public void residentNotificationFollowsTheSettingsToggleAndItsShortcutsOpenTheirPages() throws Exception {
        Activity activity = MyPages.startOnMy();
        Phone.tap(activity, "设置");
        // Off by default, so nothing is posted yet.
        assertNull(notifications.getNotification(RESIDENT));
        endingWifiPoll(() -> Phone.row(activity.getWindow().getDecorView(), "常驻通知栏").findViewById(R.id.imageEnable).performClick());
        Notification resident = notifications.getNotification(RESIDENT);
        assertNotNull(resident);
        assertTrue(CommonData.getInstance().residentNoticeBoard());
        // The notification's channel id is the package name.
        assertEquals(app.getPackageName(), resident.getChannelId());
        // A second click turns the setting off and removes the notification; nothing new is
        // posted, so no poll has to be ended.
        Phone.row(activity.getWindow().getDecorView(), "常驻通知栏").findViewById(R.id.imageEnable).performClick();
        assertFalse(CommonData.getInstance().residentNoticeBoard());
        assertNull(notifications.getNotification(RESIDENT));

        // The kept notification's content intent still starts MainActivity after removal; idling
        // the main looper lets the send be delivered.
        resident.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Each row holds the shortcut's view id, the class expected in START_TARGET and the page
        // expected after it; cache clean has no page, and its result is checked after the loop
        // through the selected tab.
        Object[][] shortcuts = {
                {R.id.relativeLayoutAntiRubbingNet, AntiRubbingNetFragment.class, PAGE.AntiRubbingNetFragment},
                {R.id.relativeLayoutNetworkAcceleration, NetworkAccelerationFragment.class, PAGE.NetworkAccelerationFragment},
                {R.id.relativeLayoutCacheClean, Main2Fragment.class, null}};
        for (Object[] shortcut : shortcuts) {
            Intent intent = tap(resident, (Integer) shortcut[0]);
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(((Class<?>) shortcut[1]).getCanonicalName(), intent.getStringExtra("START_TARGET"));
            // The intent reaches the running activity through onNewIntent, and 600 ms of run time
            // lets it switch pages.
            ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(activity, intent);
            AppStart.runFor(600);
            if (shortcut[2] != null) {
                assertEquals(shortcut[2], CommonData.getCurrentPage());
            }
        }
        // The slimming tab: shown and selected.
        assertEquals(R.id.navigation_slimming, ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
        for (Fragment tab : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Only Main2Fragment may be visible; the class name as message tells which fragment
            // failed.
            assertEquals(tab.getClass().getName(), tab instanceof Main2Fragment, !tab.isHidden());
        }
    }

    @Test
    public void residentNotificationIsPostedAtStartOnlyWhileTheSettingIsOn() throws Exception {
        // With the setting off, the application start posts nothing.
        app.onCreate();
        assertNull(notifications.getNotification(RESIDENT));
        CommonData.getInstance().setResidentNoticeBoard(true);
        // With it on, the start posts the resident notification, so its poll has to be ended.
        endingWifiPoll(app::onCreate);
        assertNotNull(notifications.getNotification(RESIDENT));
    }

    @Test
    public void notificationUtilsCallsGiveNotificationsOnThePackageChannel() throws Exception {
        NotificationUtils.sendNotification(app, "标题", "内容", R.mipmap.ic_launcher, new Intent(app, NotificationClickReceiver.class));
        // sendNotification posts exactly one notification.
        assertEquals(1, notifications.size());
        Notification sent = notifications.getAllNotifications().get(0);
        assertEquals(app.getPackageName(), sent.getChannelId());
        assertEquals("标题", sent.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(manager.getNotificationChannel(app.getPackageName()));

        // createNotification builds without posting, so the count stays at 1.
        Notification built = NotificationUtils.createNotification(app, "标题", "内容", R.mipmap.ic_launcher, new Intent(app, NotificationClickReceiver.class));
        assertEquals(app.getPackageName(), built.getChannelId());
        assertEquals(1, notifications.size());

        Notification style1 = NotificationUtils.createNotification1(app);
        assertEquals(app.getPackageName(), style1.getChannelId());
        // Style 1's content intent opens an activity directly.
        assertTrue(shadowOf(style1.contentIntent).isActivityIntent());
        style1.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Its network-acceleration view also starts MainActivity.
        assertEquals(MainActivity.class.getName(), tap(style1, R.id.textViewNetworkAcceleration).getComponent().getClassName());
    }

    @Test
    public void aPushedMessageIsShownWithItsAccelerationShortcut() throws Exception {
        // The push channel "1" and a stored device_id both exist by the time the test starts.
        assertNotNull(manager.getNotificationChannel("1"));
        assertNotNull(app.getSharedPreferences("push.service", Context.MODE_PRIVATE).getString("device_id", null));

        // The broadcast is limited to the app's package and carries the fields of a plain message.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("type", "message").putExtra("message_id", "m1")
                .putExtra("title", "网络提醒").putExtra("content", "网速变慢了，去加速"));
        // Idling the main looper lets the receiver run and post.
        ShadowLooper.idleMainLooper();
        Notification pushed = notifications.getNotification(1);
        assertNotNull(pushed);
        assertEquals("网络提醒", pushed.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("网速变慢了，去加速", pushed.extras.getString(Notification.EXTRA_TEXT));
        // Its acceleration shortcut targets NetworkAccelerationFragment through START_TARGET.
        Intent shortcut = tap(pushed, R.id.textViewNetworkAcceleration);
        assertEquals(NetworkAccelerationFragment.class.getCanonicalName(), shortcut.getStringExtra("START_TARGET"));
    }

    /** The platform's own handler (on a phone, the one that ends the process) still gets the crash after the print. */
    @Test
    public void theCrashHandlerPrintsAWorkerCrashAndHandsItOn() throws Exception {
        // The current default is saved; the recording lambda then stands as the platform handler
        // the crash must reach.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        // init runs after the recording handler is in place, and the later count shows that it
        // hands the crash on to it.
        AppUncaughtExceptionHandler.getInstance().init();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8, so the printed text is complete and decodes the same way when read
        // back.
        System.setErr(new PrintStream(printed, true, "UTF-8"));
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("工作线程崩溃");
            });
            worker.start();
            // The uncaught handler runs on the dying thread before it ends, so after join both the
            // printed text and handedOn are filled.
            worker.join();
        } finally {
            // Restored in order: System.err, then the handlers, with init run again on a cleared
            // default before the saved default returns.
            System.setErr(err);
            Thread.setDefaultUncaughtExceptionHandler(null);
            AppUncaughtExceptionHandler.getInstance().init();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        String text = printed.toString("UTF-8");
        // The printed text doubles as the failure message.
        assertTrue(text, text.contains("IllegalStateException: 工作线程崩溃"));
        assertEquals(1, handedOn.size());
        assertEquals("工作线程崩溃", handedOn.get(0).getMessage());
    }

    @After
    public void restoreSettings() {
        MyPages.restoreSettings();
    }

    /** Taps the view id inside the notification's layout and gives the activity intent it starts. */
    private Intent tap(Notification notification, int id) {
        // The RemoteViews are applied into a throwaway FrameLayout to get real views to click.
        FrameLayout parent = new FrameLayout(app);
        notification.contentView.apply(app, parent).findViewById(id).performClick();
        // Idling lets the click's pending intent be delivered before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Null means the view started no activity.
        assertNotNull(started);
        return started;
    }

    /**
     * Runs what posts the resident notification. NotificationUtils.View2 polls the Wi-Fi state in a
     * loop, 3 s a round, until that notification is removed or replaced; under Robolectric
     * SystemClock.sleep only moves the clock on, so the loop would spin and run the clock away under
     * later tests. Its first read (after its first sleep) is refused, which ends it.
     */
    private void endingWifiPoll(Runnable post) throws InterruptedException {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Refusing the permission makes the poll's first Wi-Fi read fail, which ends it.
        shadowOf(wifi).setAccessWifiStatePermission(false);
        // Uptime is taken before posting; the loop waits until at least 3000 ms, the poll's first
        // sleep, have passed on that clock.
        long clock = SystemClock.uptimeMillis();
        post.run();
        // Wall time is capped at 10 s, so a poll that never stops cannot hold the test; the
        // assertFalse below then reports it.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && (SystemClock.uptimeMillis() - clock < 3000 || polling()); ) {
            Thread.sleep(10);
        }
        // The permission goes back on for the rest of the test.
        shadowOf(wifi).setAccessWifiStatePermission(true);
        assertFalse(polling());
    }

    private static boolean polling() {
        // Any frame whose class name starts with NotificationUtils$View2, nested classes included,
        // means some thread is still polling.
        return Thread.getAllStackTraces().values().stream().anyMatch(frames -> java.util.Arrays.stream(frames)
                .anyMatch(frame -> frame.getClassName().startsWith(NotificationUtils.class.getName() + "$View2")));
    }
}
