/*
 * Taps each home entry and checks both the page the Wi-Fi tab's navigation reached and the
 * button_click names that Radio.clicks recorded, in tap order. open clicks an entry, reads the
 * destination, pops the tab's back stack and idles the main looper, so the next entry is tapped on
 * home again. Entries that need Wi-Fi or any network are also checked to show a toast and stay on
 * home when these are missing. back sends the hardware back key and returns the latest dialog, the
 * exit offer.
 */
package com.vellerio.app.wifi;

import static com.vellerio.app.Phone.destination;
import static com.vellerio.app.Phone.tap;
import static com.vellerio.app.Phone.view;
import static com.vellerio.app.wifi.Radio.clicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.ui.fragment.main.Main1Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The home menu grid, the home entries and their button_click events, and back on home.
 * The pages opened are other parts' work: a test sees the Wi-Fi tab's navigation reach them, then
 * pops back to home as the tab's back does, before they run.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    /** The app's own timed work ends inside the test that started it. */
    @After
    public void settle() throws Exception {
        Phone.settle();
    }

    /** Taps an entry; returns the page it opened, then pops back to home. */
    private static int open(Activity activity, View entry) {
        entry.performClick();
        // The destination is read straight after the click, before the page that opened does its
        // own work.
        int opened = destination(activity);
        // Pops the tab's own back stack as its back does; idling the main looper lets the pop
        // finish before home is checked.
        Phone.tab(activity, Main1Fragment.class).popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.homeFragment, destination(activity));
        return opened;
    }

    private static Dialog back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuGridOpensItsPages() throws Exception {
        Activity activity = Radio.startHome();
        RecyclerView menu = view(activity, R.id.recyclerViewMenu);
        // The first three grid children lead, in order, to virus killing, cool down and one-click
        // acceleration.
        assertEquals(R.id.virusKillingFragment, open(activity, menu.getChildAt(0)));
        assertEquals(R.id.coolDownFragment, open(activity, menu.getChildAt(1)));
        assertEquals(R.id.oneClickAccelerationFragment, open(activity, menu.getChildAt(2)));
        assertEquals(Arrays.asList("手机查杀", "手机降温", "一键加速"), clicks());
    }

    @Test
    public void entriesOpenTheirPagesAndSendTheirClicks() throws Exception {
        // Wi-Fi is connected first, so the entries that need it open their pages instead of
        // showing a toast.
        Radio.connect("Home-5G", "aa:01");
        Activity activity = Radio.startHome();
        int[][] entries = {
                {R.id.relativeLayoutNetworkSpeedTest, R.id.networkSpeedTestFragment},
                {R.id.imageViewSafetyInspection, R.id.safetyInspectionFragment},
                {R.id.relativeLayoutAntiRubbingNet, R.id.antiRubbingNetFragment},
                {R.id.relativeLayoutSignal, R.id.networkDetailsFragment},
                {R.id.textViewSpeedUpNow, R.id.networkAccelerationFragment},
                {R.id.relativeLayoutMobilePhoneKilling, R.id.virusKillingFragment},
                {R.id.relativeLayoutPhoneAcceleration, R.id.virusKillingFragment}};
        // Each pair is {entry view id, expected destination}; the last two both reach
        // virusKillingFragment but send different click names.
        for (int[] entry : entries) {
            assertEquals(entry[1], open(activity, view(activity, entry[0])));
        }
        assertEquals(Arrays.asList("网速测速", "安全检测", "防蹭网", "网络详情", "网络加速", "手机查杀", "手机加速"), clicks());
    }

    @Test
    public void entriesNeedingWifiOrANetworkSayWhatIsMissing() throws Exception {
        // With mobile data active there is a network but no Wi-Fi, so only the Wi-Fi entries are
        // refused here.
        Radio.activeNetwork(ConnectivityManager.TYPE_MOBILE);
        Activity activity = Radio.startHome();
        int[] wifiEntries = {R.id.imageViewNetworkSpeedTest, R.id.relativeLayoutSafetyInspection, R.id.imageViewAntiRubbingNet, R.id.relativeLayoutSignal};
        for (int id : wifiEntries) {
            // Reset before each tap, so the latest toast comes from this entry and not from an
            // earlier one.
            ShadowToast.reset();
            tap(view(activity, id));
            assertEquals("未连接WiFi", ShadowToast.getTextOfLatestToast());
            assertEquals(R.id.homeFragment, destination(activity));
        }
        // With -1 as the active network type no network is up, so the entries that need any
        // network are refused.
        Radio.activeNetwork(-1);
        for (int id : new int[]{R.id.textViewSpeedUpNow, R.id.relativeLayoutMobilePhoneKilling}) {
            ShadowToast.reset();
            tap(view(activity, id));
            assertEquals("未连接网络", ShadowToast.getTextOfLatestToast());
            assertEquals(R.id.homeFragment, destination(activity));
        }
        // Refused taps still send their clicks: six taps give six names, in the order tapped.
        assertEquals(Arrays.asList("网速测速", "安全检测", "防蹭网", "网络详情", "网络加速", "手机查杀"), clicks());
    }

    @Test
    public void backOnHomeOffersAccelerationOrExit() throws Exception {
        Activity activity = Radio.startHome();
        Dialog dialog = back(activity);
        assertTrue(dialog.isShowing());
        // "textViewNow" in the exit dialog opens one-click acceleration; open then pops back to
        // home so the second back can be tested.
        assertEquals(R.id.oneClickAccelerationFragment, open(activity, dialog.findViewById(R.id.textViewNow)));

        // A second back key shows a new dialog, whose exit button finishes the activity.
        tap(back(activity).findViewById(R.id.textViewExit));
        assertTrue(activity.isFinishing());
    }
}
