/*
 * Runs the speed test from the home entry against the local server that NetPages.speedServer
 * starts, once to the end and once losing Wi-Fi partway. Each test assigns server first, and
 * stopServer clears the speedlib properties and stops it afterwards. The page fills textView11
 * with the delay, textView12 with the download speed and textView13 with the row that ends the
 * test. A result view with speed, unit and cards follows.
 */
package com.vellerio.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.ui.fragment.network_speed_test.NetworkSpeedTestFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** 网速测速 from the home page's entry, measured against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedTestTest {

    private HttpServer server;

    @After
    public void stopServer() {
        NetPages.stop(server);
    }

    @Test
    public void measuresDelayAndDownloadThenShowsTheSpeedWithItsUnitAndCards() throws Exception {
        // 256 KB in 16 KB chunks is 16 writes with no pause, so the download ends quickly.
        server = NetPages.speedServer(256 * 1024, 16 * 1024, 0);
        NetPages.wifi("Home-5G", "aa:bb:cc:dd:ee:01", new int[]{192, 168, 1, 23});
        Activity activity = Phone.start(null);
        Phone.view(activity, R.id.relativeLayoutNetworkSpeedTest).performClick();
        AppStart.runFor(100);
        Fragment page = Phone.page(activity);
        assertTrue(page instanceof NetworkSpeedTestFragment);
        assertEquals("网络 : \"Home-5G\"", ((TextView) Phone.view(activity, R.id.textView2)).getText().toString());

        // Waits until the result's speed view is found.
        Phone.until("result", () -> Phone.view(activity, R.id.textViewNetworkSpeed) != null);
        View root = page.getView();
        assertTrue(Phone.text(root, R.id.textView11), Phone.text(root, R.id.textView11).matches("\\d+ms"));
        // Two decimals and a KB or MB unit, e.g. "1.25MB/s".
        assertTrue(Phone.text(root, R.id.textView12), Phone.text(root, R.id.textView12).matches("\\d+\\.\\d\\d(KB|MB)/s"));
        assertEquals(View.GONE, root.findViewById(R.id.lottieAnimationView13).getVisibility());
        // the result page shows the last measured sample, the one the last row ends with
        TextView speed = Phone.view(activity, R.id.textViewNetworkSpeed);
        TextView unit = Phone.view(activity, R.id.textViewNetworkSpeedUnit);
        // The row's text is the shown number and unit joined without a space.
        assertEquals(Phone.text(root, R.id.textView13), speed.getText() + "" + unit.getText());
        assertTrue(Double.parseDouble(speed.getText().toString()) > 0);

        RecyclerView cards = Phone.view(activity, R.id.recyclerView);
        List<View> rows = NetPages.rows(cards);
        // Binding every item through the adapter finds both rows even if fewer are laid out.
        assertEquals(2, rows.size());
        String card = Phone.texts(cards.getChildAt(0)).toString();
        assertTrue(card, card.contains("立即加速") || card.contains("立即检测"));
    }

    @Test
    public void rowsStillPendingShowFailureWhenWifiDropsMidTest() throws Exception {
        // 40 bytes every 100 ms: well under 1 KB/s
        server = NetPages.speedServer(4000, 40, 100);
        NetPages.wifi("Home-5G", "aa:bb:cc:dd:ee:01", new int[]{192, 168, 1, 23});
        Activity activity = Phone.start(null);
        Phone.view(activity, R.id.relativeLayoutNetworkSpeedTest).performClick();
        AppStart.runFor(100);
        View root = Phone.page(activity).getView();
        // At 40 bytes per 100 ms, the 4000 bytes take 100 chunks, at least 10 s, so Wi-Fi can drop
        // while the download is still running.
        Phone.until("the download speed", () -> Phone.text(root, R.id.textView12).length() > 0);
        String delay = Phone.text(root, R.id.textView11);
        // About 400 B/s, shown in bytes with no decimals.
        assertTrue(Phone.text(root, R.id.textView12), Phone.text(root, R.id.textView12).matches("\\d+B/s"));

        // Removes the active network and announces it with the connectivity broadcast, so
        // receivers registered for that action react.
        NetPages.setActiveNetwork(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.runFor(50);
        // The pending row shows failure and its animation is hidden.
        assertEquals("测速失败", Phone.text(root, R.id.textView13));
        assertEquals(View.GONE, root.findViewById(R.id.lottieAnimationView13).getVisibility());
        // Values measured before the drop stay as they were.
        assertEquals(delay, Phone.text(root, R.id.textView11));
        assertTrue(Phone.text(root, R.id.textView12).matches("\\d+B/s"));
        // the measurement still ends (the local download is untouched) before the server goes
        Phone.until("result", () -> Phone.view(activity, R.id.textViewNetworkSpeed) != null);
    }
}
