/*
 * Drives the home screen's Wi-Fi list through Robolectric's WifiManager and checks the dialog that
 * joins a network. home() joins the phone to one network, puts three networks in scan range and
 * starts the app. Each test then taps a list row, reads which page of the dialog shows and how its
 * password field and buttons behave, and finally checks the configuration and the enabled network
 * id that the shadow WifiManager recorded.
 */
package com.vellerio.app.wifi;

import static com.vellerio.app.Phone.assertSoon;
import static com.vellerio.app.Phone.tap;
import static com.vellerio.app.Phone.view;
import static com.vellerio.app.wifi.Radio.network;
import static com.vellerio.app.wifi.Radio.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.wifi.WifiConfiguration;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.Phone;
import com.vellerio.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Joining a nearby network through WifiDialog. */
@RunWith(RobolectricTestRunner.class)
public class WifiDialogTest {

    /** The app's own timed work ends inside the test that started it. */
    @After
    public void settle() throws Exception {
        Phone.settle();
    }

    /**
     * Home-5G is both the joined network and the first scan entry; the tests treat row 0 as
     * Home-5G and row 1 as Office, which follows the scan order rather than the signal levels
     * (-60, -40, -70).
     */
    private static Activity home() throws Exception {
        Radio.connect("Home-5G", "aa:01");
        Radio.scanResults(network("Home-5G", "aa:01", -60, "[WPA2-PSK-CCMP][ESS]"),
                network("Office", "aa:03", -40, "[WPA2-PSK-CCMP][ESS]"),
                network("Cafe", "aa:02", -70, "[ESS]"));
        return Radio.startHome();
    }

    /**
     * The index counts laid-out children of the RecyclerView, not adapter positions. When the tap
     * opens no dialog (row 0 shows a toast), the returned value is whatever dialog was shown last,
     * possibly none.
     */
    private static Dialog tapRow(Activity activity, int index) {
        ((RecyclerView) view(activity, R.id.recyclerView)).getChildAt(index).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog's page on show: 0 password, 1 connecting, 2 connect failure, 3 password error. */
    private static int page(Dialog dialog) {
        // The first visible child wins, so the -1 result means no page of the dialog is visible at
        // all.
        ViewGroup pages = dialog.findViewById(R.id.relativeLayoutRoot);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void securedNetworkAsksForThePasswordThenJoins() throws Exception {
        Activity activity = home();
        Dialog dialog = tapRow(activity, 1);
        assertTrue(dialog.isShowing());
        // A secured network (WPA2 in capabilities) opens on page 0, the password page, with the
        // tapped network's SSID as its title.
        assertEquals(0, page(dialog));
        assertEquals("Office", ((TextView) dialog.findViewById(R.id.textViewWifiName)).getText().toString());
        EditText password = dialog.findViewById(R.id.editTextPassword);
        View connect = dialog.findViewById(R.id.textViewConnect);
        assertFalse(connect.isEnabled());
        // The padded nine-character value keeps connect disabled while eight plain characters
        // enable it, so surrounding spaces do not make a password long enough.
        password.setText(" abc1234 ");
        assertFalse(connect.isEnabled());
        password.setText("abc12345");
        assertTrue(connect.isEnabled());

        // The same button toggles: the first tap shows the typed text, the second masks it again.
        tap(dialog.findViewById(R.id.imageViewShowPassword));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(dialog.findViewById(R.id.imageViewShowPassword));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Connecting switches to page 1 at once, but the dialog closes only later, so the check
        // waits with assertSoon.
        connect.performClick();
        assertEquals(1, page(dialog));
        assertSoon(false, dialog::isShowing);
        List<WifiConfiguration> added = wifi().getConfiguredNetworks();
        assertEquals(1, added.size());
        // WifiConfiguration stores the SSID and key wrapped in double quotes.
        assertEquals("\"Office\"", added.get(0).SSID);
        assertEquals("\"abc12345\"", added.get(0).preSharedKey);
        // Network id 0, the first one the phone gives, is a joined network: the dialog closes.
        assertEquals(0, (int) shadowOf(wifi()).getLastEnabledNetwork().first);
        assertTrue(shadowOf(wifi()).getLastEnabledNetwork().second);
    }

    @Test
    public void openNetworkJoinsAtOnceCancelClosesAndTheJoinedOneOnlySaysSo() throws Exception {
        Activity activity = home();
        tapRow(activity, 0);
        // Tapping the network the phone is already joined to gives only a toast and opens no
        // dialog.
        assertEquals("已经连接到此WiFi", ShadowToast.getTextOfLatestToast());

        Dialog dialog = tapRow(activity, 1);
        tap(dialog.findViewById(R.id.textViewCancel));
        // Cancel closes the dialog without adding any configuration.
        assertFalse(dialog.isShowing());
        assertTrue(wifi().getConfiguredNetworks().isEmpty());

        tap(view(activity, R.id.textViewFreeWifi));
        // After textViewFreeWifi, row 1 is the open Cafe network, as the SSID checked below shows;
        // an open network skips the password page and goes straight to connecting.
        dialog = tapRow(activity, 1);
        assertEquals(1, page(dialog));
        assertSoon(false, dialog::isShowing);
        WifiConfiguration added = wifi().getConfiguredNetworks().get(0);
        assertEquals("\"Cafe\"", added.SSID);
        // KeyMgmt.NONE is what marks the added configuration as open, with no key.
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(shadowOf(wifi()).isNetworkEnabled(added.networkId));
    }
}
