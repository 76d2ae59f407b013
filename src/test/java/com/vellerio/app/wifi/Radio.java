package com.vellerio.app.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.vellerio.app.ShadowMobclickAgent;
import com.vellerio.app.ShadowWallpaper;
import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.common.CommonData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The phone's side of the Wi-Fi tests: the radio's state set through Robolectric's WifiManager and
 * ConnectivityManager, and the broadcasts a phone sends once that state is set.
 */
final class Radio {

    private Radio() {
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
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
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
        Activity activity = Phone.start(null);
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
