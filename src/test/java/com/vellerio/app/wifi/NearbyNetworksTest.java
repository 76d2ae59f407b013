/*
 * Checks the home page's nearby-network list: its order, the free and full filters, refresh after
 * a new scan, and the status rows shown instead of networks when Wi-Fi is off or the location
 * grant is missing. rows turns the list's laid-out children into strings. permissions sets three
 * grants both in the app's shadow and in the package's declared list, since Robolectric checks
 * both. Each test sets grants, connection and scan results before Radio.startHome, and uses
 * assertSoon wherever the list fills only after a scan.
 */
package com.vellerio.app.wifi;

import static com.vellerio.app.Phone.assertSoon;
import static com.vellerio.app.Phone.tap;
import static com.vellerio.app.Phone.text;
import static com.vellerio.app.Phone.view;
import static com.vellerio.app.wifi.Radio.network;
import static com.vellerio.app.wifi.Radio.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The nearby networks list, its filters, refresh, and the rows that ask for Wi-Fi or location. */
@RunWith(RobolectricTestRunner.class)
public class NearbyNetworksTest {

    /** The app's own timed work ends inside the test that started it. */
    @After
    public void settle() throws Exception {
        Phone.settle();
    }
    /**
     * The order is fine, coarse, change, matching the boolean arguments of permissions.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE};

    /** The list's rows: a network's name, "+" after it when marked connected, or the status row's button. */
    static List<String> rows(Activity activity) {
        RecyclerView list = view(activity, R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.textViewName);
            if (name != null) {
                // A name row gets "+" when its connected label is visible, for example "Home-5G+".
                rows.add(name.getText() + (row.findViewById(R.id.textViewWifiConnectionStatus).getVisibility() == View.VISIBLE ? "+" : ""));
            } else if (row.findViewById(R.id.textViewEnableWifi) != null) {
                rows.add("开启WiFi");
            } else if (row.findViewById(R.id.textViewEnablePermission) != null) {
                rows.add("开启权限");
            } else {
                rows.add("附近没有发现WiFi");
            }
        }
        return rows;
    }

    /**
     * The three location-related grants as the package manager and the app's context report them.
     * Robolectric's package manager counts every permission its own package declares as granted,
     * so one not granted is taken out of the package's list.
     */
    static void permissions(boolean fine, boolean coarse, boolean change) {
        // The mutable package info is the one the package manager reports, so changing its
        // requestedPermissions changes what the app sees as declared.
        PackageInfo info = shadowOf(Radio.app().getPackageManager()).getInternalMutablePackageInfo(Radio.app().getPackageName());
        List<String> declared = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        boolean[] granted = {fine, coarse, change};
        for (int i = 0; i < 3; i++) {
            // Each permission is removed first and then added back only if granted, so it appears
            // at most once however often permissions runs.
            declared.remove(LOCATION[i]);
            if (granted[i]) {
                declared.add(LOCATION[i]);
                shadowOf(Radio.app()).grantPermissions(LOCATION[i]);
            } else {
                shadowOf(Radio.app()).denyPermissions(LOCATION[i]);
            }
        }
        // The edited list replaces the declared one, so a denied permission is no longer counted
        // as granted.
        info.requestedPermissions = declared.toArray(new String[0]);
    }

    @Test
    public void listIsStrongestFirstWithTheConnectedOneFirstFilteredAndRefreshed() throws Exception {
        permissions(true, true, true);
        Radio.connect("Home-5G", "aa:01");
        // Seven networks with signal levels in dBm and capability strings: some secured, some
        // open, and one without a name.
        Radio.scanResults(network("Cafe", "aa:02", -70, "[ESS]"),
                network("Office", "aa:03", -40, "[WPA2-PSK-CCMP][ESS]"),
                network("Home-5G", "aa:01", -60, "[WPA2-PSK-CCMP][ESS]"),
                network("", "aa:04", -30, "[ESS]"),
                network("Lobby", "aa:05", -50, "[ESS]"),
                network("Hall", "aa:06", -80, "[WEP][ESS]"),
                network("Campus", "aa:07", -45, "[WPA2-EAP-CCMP][ESS]"));
        Activity activity = Radio.startHome();
        // The full list shows the connected network first, then the secured ones strongest first:
        // Office -40, Campus -45, Hall -80; the open Cafe and Lobby and the nameless -30 network
        // are not listed.
        assertSoon(Arrays.asList("Home-5G+", "Office", "Campus", "Hall"), () -> rows(activity));

        tap(view(activity, R.id.textViewFreeWifi));
        // The free filter keeps the connected network first, then the open ones strongest first:
        // Lobby -50 before Cafe -70.
        assertEquals(Arrays.asList("Home-5G+", "Lobby", "Cafe"), rows(activity));
        // The chosen filter tab is drawn #007EFF and the other #999999.
        assertEquals(Color.parseColor("#007EFF"), ((TextView) view(activity, R.id.textViewFreeWifi)).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) view(activity, R.id.textViewWifiList)).getCurrentTextColor());

        // A new scan keeps the chosen filter.
        Radio.scanResults(network("Station", "aa:08", -55, "[ESS]"), network("Home-5G", "aa:01", -65, "[WPA2-PSK-CCMP][ESS]"));
        // The new scan is read on refresh; Station is open and is listed because the free filter
        // stays chosen.
        tap(view(activity, R.id.textViewRefresh));
        assertSoon(Arrays.asList("Home-5G+", "Station"), () -> rows(activity));

        tap(view(activity, R.id.textViewWifiList));
        // Back on the full list only the connected network remains, since Station is open.
        assertEquals(Arrays.asList("Home-5G+"), rows(activity));
    }

    @Test
    public void wifiOffRowSwitchesWifiOn() throws Exception {
        permissions(true, true, true);
        wifi().setWifiEnabled(false);
        Radio.scanResults(network("Office", "aa:03", -40, "[WPA2-PSK-CCMP][ESS]"));
        Activity activity = Radio.startHome();
        // With Wi-Fi off, the list shows only the "开启WiFi" row, even though there are scan
        // results.
        assertEquals(Arrays.asList("开启WiFi"), rows(activity));

        // The row's button turns Wi-Fi on; the list fills only after the enabled broadcast.
        tap(((RecyclerView) view(activity, R.id.recyclerView)).getChildAt(0).findViewById(R.id.textViewEnableWifi));
        assertTrue(wifi().isWifiEnabled());
        Radio.sendWifiState(WifiManager.WIFI_STATE_ENABLED);
        assertSoon(Arrays.asList("Office"), () -> rows(activity));
    }

    @Test
    public void locationRowAsksForThePermission() throws Exception {
        // Fine location denied while coarse and change are granted: the list shows the permission
        // row and the header reports the missing location grant.
        permissions(false, true, true);
        Radio.connect("Home-5G", "aa:01");
        Radio.scanResults(network("Office", "aa:03", -40, "[WPA2-PSK-CCMP][ESS]"));
        Activity activity = Radio.startHome();
        assertEquals(Arrays.asList("开启权限"), rows(activity));
        assertEquals("网络: 未开启定位权限", text(activity, R.id.textViewConnectionName));

        tap(((RecyclerView) view(activity, R.id.recyclerView)).getChildAt(0).findViewById(R.id.textViewEnablePermission));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.textViewNow));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The dialog's "textViewNow" asks for fine location only.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
        // The grants are updated before the result is delivered, so the app's own check sees them.
        permissions(true, true, true);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppStart.runFor(100);
        assertFalse(dialog.isShowing());

        // The list refills on the next scan-results broadcast, not on the grant itself.
        Radio.sendScanResults();
        assertSoon(Arrays.asList("Office"), () -> rows(activity));
    }

    /** Which grants show the location row, by API level, as the list and the header test them. */
    @Test
    public void permissionRowByApiLevel() throws Exception {
        permissions(true, true, true);
        Radio.connect("Home-5G", "aa:01");
        Radio.scanResults(network("Office", "aa:03", -40, "[WPA2-PSK-CCMP][ESS]"));
        Activity activity = Radio.startHome();
        // {API level, fine, coarse, change, row shown}
        int[][] cases = {
                {26, 0, 0, 0, 1}, {27, 0, 1, 0, 0}, {26, 0, 0, 1, 0},
                {28, 1, 1, 0, 1}, {28, 1, 0, 1, 1}, {28, 1, 1, 1, 0},
                {35, 0, 1, 1, 1}, {35, 1, 0, 0, 0}};
        try {
            for (int[] c : cases) {
                // SDK_INT is a static final field, so it is changed by reflection; the finally
                // block sets it to 35 even when a case fails.
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", c[0]);
                permissions(c[1] == 1, c[2] == 1, c[3] == 1);
                // Refresh makes the app check again under the new level and grants.
                tap(view(activity, R.id.textViewRefresh));
                assertSoon(Arrays.asList(c[4] == 1 ? "开启权限" : "Office"), () -> rows(activity));
                // The header must agree with the row, and the failure message names the case.
                assertEquals(Arrays.toString(c), c[4] == 1 ? "网络: 未开启定位权限" : "网络: \"Home-5G\"",
                        text(activity, R.id.textViewConnectionName));
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
