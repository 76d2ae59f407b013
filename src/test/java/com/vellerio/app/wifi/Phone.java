package com.vellerio.app.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.vellerio.app.ShadowMobclickAgent;
import com.vellerio.app.AppStart;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.utils.ThreadPoolUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

/**
 * The phone's side of the Wi-Fi tests: the radio's state set through Robolectric's WifiManager and
 * ConnectivityManager, the broadcasts a phone sends once that state is set, and the page the Wi-Fi
 * tab shows.
 */
final class Phone {

    private Phone() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static WifiManager wifi() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    static ScanResult network(String ssid, String bssid, int level, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        result.capabilities = capabilities;
        return result;
    }

    static void scanResults(ScanResult... results) {
        shadowOf(wifi()).setScanResults(new ArrayList<>(Arrays.asList(results)));
    }

    /** Wi-Fi on and joined to ssid/bssid; the active network is that Wi-Fi. */
    static void connect(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi()).setConnectionInfo(info);
        activeNetwork(ConnectivityManager.TYPE_WIFI);
    }

    /** The active network (type, connected), or none when type is -1. */
    static void activeNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void sendWifiState(int state) {
        app().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
    }

    static void sendNetworkState(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    static void sendScanResults() {
        app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
    }

    /**
     * Starts the app after its first start, then sends what a phone with Wi-Fi on sends. A phone
     * that found no networks gives an empty scan (Robolectric's WifiManager would give null).
     */
    static Activity startHome() throws Exception {
        if (wifi().getScanResults() == null) {
            scanResults();
        }
        CommonData.getInstance().setFirstStart(false);
        Activity activity = AppStart.start(null);
        ShadowMobclickAgent.EVENTS.clear();
        if (wifi().isWifiEnabled()) {
            sendWifiState(WifiManager.WIFI_STATE_ENABLED);
            NetworkInfo active = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (active != null && active.getType() == ConnectivityManager.TYPE_WIFI) {
                sendNetworkState(NetworkInfo.State.CONNECTED);
            }
        } else {
            sendWifiState(WifiManager.WIFI_STATE_DISABLED);
        }
        AppStart.runFor(300);
        return activity;
    }

    /** Starts the app as on a fresh install (settings outlive a test in this JVM, so it is said). */
    static Activity startFirst() throws Exception {
        CommonData.getInstance().setFirstStart(true);
        ShadowWallpaper.bitmap = null;
        return AppStart.start(null);
    }

    /** The Wi-Fi tab. */
    static Main1Fragment tab(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Main1Fragment) {
                return (Main1Fragment) fragment;
            }
        }
        throw new AssertionError("no Wi-Fi tab in " + activity);
    }

    /** The page the Wi-Fi tab shows. */
    static Fragment page(Activity activity) {
        return tab(activity).getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static int destination(Activity activity) {
        return NavHostFragment.findNavController(page(activity)).getCurrentDestination().getId();
    }

    static <T extends View> T view(Activity activity, int id) {
        return page(activity).getView().findViewById(id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The resource an ImageView shows. */
    static int image(Activity activity, int id) {
        return shadowOf(((ImageView) view(activity, id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a view and runs what the tap posted to the main thread (worker threads are not waited for). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app run until its worker pool has nothing left to do and the main thread is idle
     * (up to 10 s), so a page's own timed work is over before the test leaves it or ends.
     */
    static void settle() throws Exception {
        ThreadPoolExecutor pool = ReflectionHelpers.getField(ThreadPoolUtils.getInstance(), "executorService");
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 10_000; quiet < 5 && System.currentTimeMillis() < end; ) {
            AppStart.runFor(20);
            quiet = pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** Lets the app run (its worker threads too) until actual gives expected, for up to 10 s, then asserts it. */
    static <T> void assertSoon(T expected, Supplier<T> actual) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !expected.equals(actual.get()) && System.currentTimeMillis() < end; ) {
            AppStart.runFor(20);
        }
        assertEquals(expected, actual.get());
    }

    /** The button_name of every button_click event the app sent. */
    static List<Object> clicks() {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> event : ShadowMobclickAgent.EVENTS) {
            if ("button_click".equals(event.get("category"))) {
                names.add(event.get("button_name"));
            }
        }
        return names;
    }
}
