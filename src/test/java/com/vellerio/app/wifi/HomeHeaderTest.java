/*
 * Checks that the home header follows the phone's Wi-Fi state: status text, quoted network name,
 * signal percent, switch text, and the icons and text colours of the entries that need Wi-Fi. Each
 * test sets the shadowed Wi-Fi state through Radio, sends the matching state broadcast itself and
 * runs the app's timed work for 100, so the header has redrawn before it is read. The second test
 * starts from a saved network with Wi-Fi off and checks that the switch turns Wi-Fi on and the
 * header shows the join.
 */
package com.vellerio.app.wifi;

import static com.vellerio.app.Phone.image;
import static com.vellerio.app.Phone.tap;
import static com.vellerio.app.Phone.text;
import static com.vellerio.app.Phone.view;
import static com.vellerio.app.wifi.Radio.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import static org.robolectric.Shadows.shadowOf;

/** The home header from WifiManager, and the connect switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeHeaderTest {

    /** The app's own timed work ends inside the test that started it. */
    @After
    public void settle() throws Exception {
        Phone.settle();
    }

    @Test
    public void headerShowsTheConnectionAndEntryIconsFollowIt() throws Exception {
        // The signal level is static on the shadow and outlives the test, so it is set back to 1f
        // at the end.
        ShadowWifiManager.setSignalLevelInPercent(0.75f);
        Radio.connect("Home-5G", "aa:aa:aa:aa:aa:01");
        Activity activity = Radio.startHome();
        assertEquals("已连接", text(activity, R.id.textViewWifiConnectionStatus));
        // The name is shown with the quotes the Wi-Fi info puts around an SSID.
        assertEquals("网络: \"Home-5G\"", text(activity, R.id.textViewConnectionName));
        // A level of 0.75 is shown as "75%".
        assertEquals("75%", text(activity, R.id.textViewSignalValue));
        assertEquals("断开连接", text(activity, R.id.textViewConnectionSwitch));
        assertEquals(R.mipmap.image_home_wifi_1, image(view(activity, R.id.imageViewWifiLogo)));
        assertEquals(R.mipmap.image_network_speed_test_1, image(view(activity, R.id.imageViewNetworkSpeedTest)));

        // The phone leaves the network: its connection info is empty again.
        shadowOf(wifi()).setConnectionInfo(ShadowWifiInfo.newInstance());
        // The header only changes after a broadcast, so no active network is set and DISCONNECTED
        // is sent by the test.
        Radio.activeNetwork(-1);
        Radio.sendNetworkState(NetworkInfo.State.DISCONNECTED);
        AppStart.runFor(100);
        assertEquals("未连接", text(activity, R.id.textViewWifiConnectionStatus));
        assertEquals(R.mipmap.image_home_wifi_0, image(view(activity, R.id.imageViewWifiLogo)));
        assertEquals(R.mipmap.image_network_speed_test_0, image(view(activity, R.id.imageViewNetworkSpeedTest)));
        assertEquals(R.mipmap.image_security_check_0, image(view(activity, R.id.imageViewSafetyInspection)));
        assertEquals(R.mipmap.image_anti_rubbing_net_0, image(view(activity, R.id.imageViewAntiRubbingNet)));
        // While unconnected, the text of an entry that needs Wi-Fi is drawn grey, #666666; it
        // returns to #333333 after reconnecting.
        assertEquals(Color.parseColor("#666666"), ((TextView) view(activity, R.id.textViewNetworkSpeedTest)).getCurrentTextColor());

        // Joining a different network while the page stays open changes the shown name without a
        // restart.
        Radio.connect("Office", "aa:aa:aa:aa:aa:02");
        Radio.sendNetworkState(NetworkInfo.State.CONNECTED);
        AppStart.runFor(100);
        assertEquals("网络: \"Office\"", text(activity, R.id.textViewConnectionName));
        assertEquals(R.mipmap.image_home_wifi_1, image(view(activity, R.id.imageViewWifiLogo)));
        assertEquals(R.mipmap.image_anti_rubbing_net_1, image(view(activity, R.id.imageViewAntiRubbingNet)));
        assertEquals(Color.parseColor("#333333"), ((TextView) view(activity, R.id.textViewNetworkSpeedTest)).getCurrentTextColor());
        // Restores the static signal level for the tests that follow.
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    @Test
    public void wifiOffShowsNotConnectedAndTheSwitchTurnsWifiOnAndReconnects() throws Exception {
        // A network the phone has saved, and Wi-Fi switched off.
        WifiConfiguration saved = new WifiConfiguration();
        // The SSID of a WifiConfiguration is stored with its quotes.
        saved.SSID = "\"Home-5G\"";
        wifi().enableNetwork(wifi().addNetwork(saved), false);
        wifi().setWifiEnabled(false);
        Activity activity = Radio.startHome();
        assertEquals("未连接", text(activity, R.id.textViewWifiConnectionStatus));
        assertEquals("网络: 未开启WiFi功能", text(activity, R.id.textViewConnectionName));
        // With Wi-Fi off, the signal reads "0%" and the switch offers "连接".
        assertEquals("0%", text(activity, R.id.textViewSignalValue));
        assertEquals("连接", text(activity, R.id.textViewConnectionSwitch));
        assertEquals(R.mipmap.image_home_wifi_0, image(view(activity, R.id.imageViewWifiLogo)));

        tap(view(activity, R.id.textViewConnectionSwitch));
        // The switch turns Wi-Fi on through WifiManager, which is checked on the manager itself.
        assertTrue(wifi().isWifiEnabled());
        // The enabled state is broadcast by the test, then the join is marked complete and
        // CONNECTED is sent before the header is read.
        Radio.sendWifiState(WifiManager.WIFI_STATE_ENABLED);
        // The phone reports the join to the saved network as complete.
        shadowOf(wifi().getConnectionInfo()).setSupplicantState(SupplicantState.COMPLETED);
        Radio.sendNetworkState(NetworkInfo.State.CONNECTED);
        AppStart.runFor(100);
        assertEquals("已连接", text(activity, R.id.textViewWifiConnectionStatus));
        assertEquals("网络: \"Home-5G\"", text(activity, R.id.textViewConnectionName));
        assertEquals("断开连接", text(activity, R.id.textViewConnectionSwitch));
    }
}
