package com.vellerio.app.wifi;

import static com.vellerio.app.wifi.Phone.clicks;
import static com.vellerio.app.wifi.Phone.destination;
import static com.vellerio.app.wifi.Phone.tap;
import static com.vellerio.app.wifi.Phone.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;

/** Jobs 5-7: the home menu grid, the home entries and their button_click events, and back on home. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    /** The speed test page measures against this machine only: a local port with nothing behind it. */
    @Before
    public void localSpeedTestHost() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("speedlib.pingHost", "127.0.0.1:" + socket.getLocalPort());
        }
    }

    @After
    public void settleAndClearSpeedTestHost() throws Exception {
        Phone.settle();
        System.clearProperty("speedlib.pingHost");
    }

    /** Lets the page opened do its own work, then presses back. */
    private static void back(Activity activity) throws Exception {
        Phone.settle();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.settle();
    }

    @Test
    public void menuGridOpensItsPages() throws Exception {
        Activity activity = Phone.startHome();
        int[] pages = {R.id.virusKillingFragment, R.id.coolDownFragment, R.id.oneClickAccelerationFragment};
        for (int i = 0; i < 3; i++) {
            tap(((RecyclerView) view(activity, R.id.recyclerViewMenu)).getChildAt(i));
            assertEquals(pages[i], destination(activity));
            back(activity);
            assertEquals(R.id.homeFragment, destination(activity));
        }
        assertEquals(Arrays.asList("手机查杀", "手机降温", "一键加速"), clicks());
    }

    @Test
    public void entriesOpenTheirPagesAndSendTheirClicks() throws Exception {
        Phone.connect("Home-5G", "aa:01");
        Activity activity = Phone.startHome();
        int[][] entries = {
                {R.id.relativeLayoutNetworkSpeedTest, R.id.networkSpeedTestFragment},
                {R.id.relativeLayoutSafetyInspection, R.id.safetyInspectionFragment},
                {R.id.relativeLayoutAntiRubbingNet, R.id.antiRubbingNetFragment},
                {R.id.relativeLayoutSignal, R.id.networkDetailsFragment},
                {R.id.textViewSpeedUpNow, R.id.networkAccelerationFragment},
                {R.id.relativeLayoutMobilePhoneKilling, R.id.virusKillingFragment}};
        for (int[] entry : entries) {
            tap(view(activity, entry[0]));
            assertEquals(entry[1], destination(activity));
            back(activity);
            assertEquals(R.id.homeFragment, destination(activity));
        }
        tap(view(activity, R.id.relativeLayoutPhoneAcceleration));
        assertEquals(R.id.virusKillingFragment, destination(activity));
        assertEquals(Arrays.asList("网速测速", "安全检测", "防蹭网", "网络详情", "网络加速", "手机查杀", "手机加速"), clicks());
    }

    @Test
    public void entriesNeedingWifiOrANetworkSayWhatIsMissingWhilePhoneAccelerationNeedsNone() throws Exception {
        Phone.activeNetwork(ConnectivityManager.TYPE_MOBILE);
        Activity activity = Phone.startHome();
        int[] wifiEntries = {R.id.imageViewNetworkSpeedTest, R.id.imageViewSafetyInspection, R.id.imageViewAntiRubbingNet, R.id.relativeLayoutSignal};
        for (int id : wifiEntries) {
            ShadowToast.reset();
            tap(view(activity, id));
            assertEquals("未连接WiFi", ShadowToast.getTextOfLatestToast());
            assertEquals(R.id.homeFragment, destination(activity));
        }
        Phone.activeNetwork(-1);
        for (int id : new int[]{R.id.textViewSpeedUpNow, R.id.relativeLayoutMobilePhoneKilling}) {
            ShadowToast.reset();
            tap(view(activity, id));
            assertEquals("未连接网络", ShadowToast.getTextOfLatestToast());
            assertEquals(R.id.homeFragment, destination(activity));
        }
        tap(view(activity, R.id.relativeLayoutPhoneAcceleration));
        assertEquals(R.id.virusKillingFragment, destination(activity));
        assertEquals(Arrays.asList("网速测速", "安全检测", "防蹭网", "网络详情", "网络加速", "手机查杀", "手机加速"), clicks());
    }

    @Test
    public void backOnHomeOffersAccelerationOrExit() throws Exception {
        Activity activity = Phone.startHome();
        back(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.textViewNow));
        assertEquals(R.id.oneClickAccelerationFragment, destination(activity));

        back(activity);
        assertEquals(R.id.homeFragment, destination(activity));
        back(activity);
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.textViewExit));
        assertTrue(activity.isFinishing());
    }
}
