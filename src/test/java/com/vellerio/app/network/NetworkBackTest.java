/*
 * Checks where the back control of each network page leads, depending on how the page was opened,
 * and that the Wi-Fi entries refuse to open without Wi-Fi. Before every test, onWifi starts a
 * local speed server with an empty download and reports a Wi-Fi connection. After it, stopServer
 * clears the speedlib properties and stops that server. Each test sets activity before calling
 * tap, which finds its views in that activity. The route tables are walked row by row, and each
 * row ends where the next one starts.
 */
package com.vellerio.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.sun.net.httpserver.HttpServer;
import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.anti_rubbing_net.AntiRubbingNetFragment;
import com.vellerio.app.ui.fragment.home.HomeFragment;
import com.vellerio.app.ui.fragment.mobile_phone_slimming.MobilePhoneSlimmingFragment;
import com.vellerio.app.ui.fragment.my.MyFragment;
import com.vellerio.app.ui.fragment.network_acceleration.NetworkAccelerationFragment;
import com.vellerio.app.ui.fragment.network_details.NetworkDetailsFragment;
import com.vellerio.app.ui.fragment.network_speed_test.NetworkSpeedTestFragment;
import com.vellerio.app.ui.fragment.safety_inspection.SafetyInspectionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Where each network page's back leads, by the START_SOURCE it was opened with; the entries' Wi-Fi check. */
@RunWith(RobolectricTestRunner.class)
public class NetworkBackTest {

    /**
     * Assigned in onWifi and released in stopServer, so each test gets its own server.
     */
    private HttpServer server;
    /**
     * Null until a test calls Phone.start; tap needs it set.
     */
    private Activity activity;

    @Before
    public void onWifi() throws Exception {
        // an empty download: a speed test opened here ends at once
        server = NetPages.speedServer(0, 1, 0);
        // No scan results are passed, so the phone reports the connection but no nearby networks.
        NetPages.wifi("Home-5G", "aa:bb:cc:dd:ee:01", new int[]{192, 168, 1, 23});
    }

    @After
    public void stopServer() {
        NetPages.stop(server);
    }

    private void tap(int id) throws InterruptedException {
        Phone.tap(Phone.view(activity, id));
    }

    @Test
    public void backFromAPageOpenedByAHomeEntryReturnsToThatHomePage() throws Exception {
        activity = Phone.start(null);
        // Kept so that assertSame can show back returns to this very home instance rather than to
        // a fresh one.
        Fragment home = Phone.page(activity);
        // Each row holds the home entry tapped, the page class expected, and the control on that
        // page that goes back; the back control differs from page to page.
        Object[][] routes = {
                {R.id.relativeLayoutNetworkSpeedTest, NetworkSpeedTestFragment.class, R.id.imageViewBack},
                {R.id.imageViewSafetyInspection, SafetyInspectionFragment.class, R.id.textViewTitle},
                {R.id.imageViewAntiRubbingNet, AntiRubbingNetFragment.class, R.id.linearLayoutBack},
                {R.id.textViewSpeedUpNow, NetworkAccelerationFragment.class, R.id.imageViewBack},
                {R.id.relativeLayoutSignal, NetworkDetailsFragment.class, R.id.linearLayoutBack},
        };
        for (Object[] route : routes) {
            tap((Integer) route[0]);
            assertEquals(route[1], Phone.page(activity).getClass());
            tap((Integer) route[2]);
            // Since every route ends on this same home page, the next row's entry is found there.
            assertSame(home, Phone.page(activity));
        }
    }

    @Test
    public void backFromAPageOpenedThroughATabHostLeadsToThatTabsPage() throws Exception {
        // START_TARGET, as a notification opens it: Main1 is the source, back opens a new home page
        activity = Phone.start(SafetyInspectionFragment.class.getCanonicalName());
        // The target page shows only after the app has run a while, so the test polls for it.
        Phone.until("the safety check", () -> Phone.page(activity) instanceof SafetyInspectionFragment);
        tap(R.id.linearLayoutBack);
        Fragment page = Phone.page(activity);
        assertEquals(HomeFragment.class, page.getClass());
        // The safety page is still the previous back-stack entry, so back pushed a home page on
        // top of it rather than popping to one.
        assertEquals(R.id.safetyInspectionFragment, NavHostFragment.findNavController(page).getPreviousBackStackEntry().getDestination().getId());

        // the result cards' way in (MainActivity.navigate) from each tab
        Object[][] routes = {
                {R.id.navigation_wifi, NetworkSpeedTestFragment.class, HomeFragment.class},
                {R.id.navigation_wifi, NetworkAccelerationFragment.class, HomeFragment.class},
                {R.id.navigation_slimming, AntiRubbingNetFragment.class, MobilePhoneSlimmingFragment.class},
                {R.id.navigation_my, NetworkAccelerationFragment.class, MyFragment.class},
        };
        for (Object[] route : routes) {
            // Clicks the bottom tab item directly; runFor(200) lets the switch settle before
            // navigate is called.
            activity.findViewById((Integer) route[0]).performClick();
            AppStart.runFor(200);
            // Opens the page by its canonical class name, as a result card does.
            MainActivity.getInstance().navigate(((Class<?>) route[1]).getCanonicalName());
            AppStart.runFor(200);
            assertEquals(route[1], Phone.page(activity).getClass());
            tap(R.id.imageViewBack);
            // Only the class is compared: back lands on the tab's page type, e.g. the slimming row
            // expects MobilePhoneSlimmingFragment after leaving AntiRubbingNetFragment.
            assertEquals(route[2], Phone.page(activity).getClass());
        }
    }

    @Test
    public void withoutWifiTheWifiEntriesOnlyToastWhileNetworkAccelerationNeedsAnyConnection() throws Exception {
        // Only the active network turns mobile; the WifiManager connection set in onWifi stays.
        NetPages.setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        activity = Phone.start(null);
        Fragment home = Phone.page(activity);
        for (int entry : new int[]{R.id.imageViewNetworkSpeedTest, R.id.relativeLayoutSafetyInspection,
                R.id.relativeLayoutAntiRubbingNet, R.id.relativeLayoutSignal}) {
            // Cleared for each entry, so the toast read below comes from this tap alone.
            ShadowToast.reset();
            tap(entry);
            assertEquals("未连接WiFi", ShadowToast.getTextOfLatestToast());
            // No page opens: the same home instance stays current.
            assertSame(home, Phone.page(activity));
        }
        // The same mobile connection is enough for acceleration, which opens.
        tap(R.id.textViewSpeedUpNow);
        assertEquals(NetworkAccelerationFragment.class, Phone.page(activity).getClass());
    }
}
