package com.vellerio.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.ui.fragment.anti_rubbing_net.AntiRubbingNetFragment;
import com.vellerio.app.ui.fragment.network_acceleration.NetworkAccelerationFragment;
import com.vellerio.app.ui.fragment.network_details.NetworkDetailsFragment;
import com.vellerio.app.ui.fragment.safety_inspection.SafetyInspectionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 安全检测, 网络加速, 防蹭网 and 网络详情 from the home page's entries, on Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPagesTest {

    private Activity activity;

    @Before
    public void onWifi() throws Exception {
        // Home-5G matches the connected BSSID and carries WPA and WPA2 flags at 2412 MHz; Cafe is
        // an open network at 2437 MHz.
        NetPages.wifi("Home-5G", "aa:bb:cc:dd:ee:01", new int[]{192, 168, 1, 23},
                ShadowScanResult.newInstance("Home-5G", "aa:bb:cc:dd:ee:01", "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("Cafe", "aa:bb:cc:dd:ee:02", "[ESS]", -70, 2437));
    }

    /** Taps the home page's entry and lets the page run until its result page shows resultId. */
    private View open(int entry, Class<?> page, int resultId) throws InterruptedException {
        Phone.view(activity, entry).performClick();
        // Gives the click's navigation time to run before the page class is checked.
        AppStart.runFor(100);
        assertEquals(page, Phone.page(activity).getClass());
        // Polls until resultId is found in the activity; the root returned is the current page's
        // view.
        Phone.until("result", () -> Phone.view(activity, resultId) != null);
        return Phone.page(activity).getView();
    }

    /** The step rows, each "name:ticked" when drawn done (blue tick, dark text). */
    private static List<String> steps(RecyclerView list) {
        List<String> steps = new ArrayList<>();
        for (View row : NetPages.rows(list)) {
            TextView name = row.findViewById(R.id.textViewName);
            ImageView icon = row.findViewById(R.id.imageViewIcon);
            // A row counts as done only when its icon was made from the blue tick resource.
            boolean ok = shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.image_ok_1_blue;
            // The grey #666666 text must agree with the tick, so a row drawn done in only one of
            // the two ways fails here.
            assertEquals(ok, name.getCurrentTextColor() == Color.parseColor("#666666"));
            // Gives entries such as "检测DNS是否正常:true".
            steps.add(name.getText() + ":" + ok);
        }
        return steps;
    }

    /** The landing cards under the result: the first card's texts, and the ad row after it. */
    private String firstCard() {
        RecyclerView cards = Phone.view(activity, R.id.recyclerView);
        assertEquals(2, cards.getAdapter().getItemCount());
        // Only the second item's view type is checked, not its contents.
        assertEquals(1010, cards.getAdapter().getItemViewType(1));
        // The texts come back as a list string like "[a, b]", which the callers search with
        // contains.
        return Phone.texts(cards.getChildAt(0)).toString();
    }

    @Test
    public void safetyInspectionRunsToHundredTicksItsFiveRowsThenShowsCards() throws Exception {
        activity = Phone.start(null);
        View root = open(R.id.imageViewSafetyInspection, SafetyInspectionFragment.class, R.id.lottieAnimationViewComplete);
        assertEquals(100, ((ProgressBar) root.findViewById(R.id.progressBar)).getProgress());
        assertEquals(Arrays.asList("是否连接WiFi网络:true", "检测DNS是否正常:true", "检测WiFi加密是否正常:true",
                "检测WPS是否正常:true", "检测是否正常上网:true"), steps(root.findViewById(R.id.recyclerView)));
        String card = firstCard();
        // Either card is accepted, so the test does not depend on which one is picked.
        assertTrue(card, card.contains("网络加速") || card.contains("清理"));
    }

    @Test
    public void networkAccelerationShowsTheNetworkItsFourStepsThenTheAddedPercentage() throws Exception {
        activity = Phone.start(null);
        View root = open(R.id.textViewSpeedUpNow, NetworkAccelerationFragment.class, R.id.textViewAddValue);
        // The SSID is expected wrapped in double quotes.
        assertEquals("\"Home-5G\"", ((TextView) root.findViewById(R.id.textViewCurrentNetworkName)).getText().toString());
        assertEquals(100, ((ProgressBar) root.findViewById(R.id.progressBar)).getProgress());
        assertEquals(Arrays.asList("WiFi信号增强中:true", "检测网络干扰:true", "选择最优网络节点:true", "优化WLAN链路，减少网络丢包:true"),
                steps(root.findViewById(R.id.recyclerView)));
        String added = ((TextView) Phone.view(activity, R.id.textViewAddValue)).getText().toString();
        assertTrue(added, added.matches("\\d+%"));
        int percent = Integer.parseInt(added.replace("%", ""));
        // A whole number from 10 to 29: "17%" passes, while "9%" or "30%" fails.
        assertTrue(added, percent >= 10 && percent <= 29);
        String card = firstCard();
        assertTrue(card, card.contains("防蹭网") || card.contains("降温"));
    }

    @Test
    public void antiRubbingNetListsThisPhoneWithItsAddressAfterItsScan() throws Exception {
        activity = Phone.start(null);
        open(R.id.imageViewAntiRubbingNet, AntiRubbingNetFragment.class, R.id.textViewNumberOfDevices);
        RecyclerView devices = Phone.view(activity, R.id.recyclerView);
        // Exactly one device, named Build.PRODUCT, with the address built from the octets given in
        // onWifi.
        assertEquals(1, devices.getAdapter().getItemCount());
        assertEquals(Arrays.asList(Build.PRODUCT, "192.168.1.23"), Phone.texts(devices.getChildAt(0)));
    }

    @Test
    public void networkDetailsShowsTheConnectionFromWifiManagerAndTheHomeScan() throws Exception {
        // The details read the scan of HomeFragment.getInstance(): the first home page's list
        // comes from its scan (refresh), and the details read it.
        activity = Phone.start(null);
        // Runs the home page's scan first; the 300 ms let it finish before the details page is
        // opened.
        Phone.view(activity, R.id.imageViewRefresh).performClick();
        AppStart.runFor(300);
        View root = open(R.id.relativeLayoutSignal, NetworkDetailsFragment.class, R.id.textViewValue);
        RecyclerView rows = root.findViewById(R.id.recyclerView);
        List<String> shown = new ArrayList<>();
        // Reads the attached child views, the rows laid out on screen, rather than binding each
        // one through the adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(Phone.texts(rows.getChildAt(i)).toString());
        }
        // The strength comes from the same calculateSignalLevel(-50, 101) applied to the RSSI that
        // NetPages.wifi sets. The encryption comes from the Home-5G scan flags, 144Mbps from the
        // link speed, and the address from the octets.
        assertEquals(Arrays.asList("[网络名称, \"Home-5G\"]",
                "[信号强度, " + WifiManager.calculateSignalLevel(-50, 101) + "%]",
                "[加密方式,  WPA / WPA2 ]",
                "[最大连接速度, 144Mbps]",
                "[分配的IP地址, 192.168.1.23]"), shown);
    }
}
