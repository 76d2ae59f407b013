/*
 * Drives the app's launch under Robolectric and checks which navigation destination each
 * bottom-tab host shows. Each test starts MainActivity through AppStart.start or Phone.start,
 * clicks bottom bar items, and lets AppStart.runFor run before reading state. The private helper
 * at the end chains Phone.tab, Phone.page and Phone.destination to turn a host class into the
 * destination id its current page belongs to.
 */
package com.vellerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.ui.fragment.one_click_acceleration.OneClickAccelerationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's start: the launcher icon to MainActivity, its three tabs, START_TARGET. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartOpensThePermissionPageWithoutTheBottomBar() throws Exception {
        // The assertions expect AppStart.start to leave first start pending, so the home tab host
        // opens the permission destination and the bottom bar is gone.
        Activity activity = AppStart.start(null);
        assertTrue(activity instanceof MainActivity);
        assertEquals(R.id.permissionFragment, destination(activity, Main1Fragment.class));
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
    }

    @Test
    public void eachTabShowsItsPageOnceFirstStartIsOver() throws Exception {
        // Phone.start is expected to land past first start, unlike AppStart.start above: the home
        // destination, with the bottom bar shown.
        Activity activity = Phone.start(null);
        assertEquals(R.id.homeFragment, destination(activity, Main1Fragment.class));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
        assertTrue(Phone.tab(activity, Main1Fragment.class).isVisible());

        activity.findViewById(R.id.navigation_slimming).performClick();
        // Each click is followed by a short AppStart.runFor so the host switch has taken effect
        // before visibility is read.
        AppStart.runFor(100);
        assertTrue(Phone.tab(activity, Main2Fragment.class).isVisible());
        // Switching tabs hides the previous host rather than removing it, so Main1Fragment is
        // still found, only hidden.
        assertTrue(Phone.tab(activity, Main1Fragment.class).isHidden());
        assertEquals(R.id.mobilePhoneSlimmingFragment, destination(activity, Main2Fragment.class));

        activity.findViewById(R.id.navigation_my).performClick();
        AppStart.runFor(100);
        assertTrue(Phone.tab(activity, Main3Fragment.class).isVisible());
        assertEquals(R.id.myFragment, destination(activity, Main3Fragment.class));

        activity.findViewById(R.id.navigation_wifi).performClick();
        AppStart.runFor(100);
        // Returning to the first tab shows its existing host again.
        assertTrue(Phone.tab(activity, Main1Fragment.class).isVisible());
    }

    @Test
    public void startTargetOpensTheNamedPage() throws Exception {
        // A page's canonical class name serves as the start target; the first tab's host is
        // expected to open that page's destination.
        Activity activity = Phone.start(OneClickAccelerationFragment.class.getCanonicalName());
        assertEquals(R.id.oneClickAccelerationFragment, destination(activity, Main1Fragment.class));
    }

    /** Turned or restored from saved state, the activity still holds one host a tab, one of them shown. */
    @Test
    public void recreatedActivityKeepsOneHostATab() throws Exception {
        // recreate() rebuilds the activity; the hosts are then read through
        // MainActivity.getInstance() rather than the old reference, after 300 ms of run time for
        // the restored fragments.
        Phone.start(null).recreate();
        AppStart.runFor(300);
        List<Fragment> hosts = new ArrayList<>();
        for (Fragment fragment : MainActivity.getInstance().getSupportFragmentManager().getFragments()) {
            // Only fragments placed in R.id.frameLayout count as tab hosts; fragments in other
            // containers are not counted.
            if (fragment.getId() == R.id.frameLayout) {
                hosts.add(fragment);
            }
        }
        // Three hosts, one per tab; hosts added again on restore beside the saved ones would raise
        // this count.
        assertEquals(3, hosts.size());
        assertEquals(1, hosts.stream().filter(host -> !host.isHidden()).count());
    }

    /**
     * Host class to its tab fragment, then that tab's current page, then the page's destination
     * id.
     */
    private static int destination(Activity activity, Class<? extends Fragment> host) {
        return Phone.destination(Phone.page(Phone.tab(activity, host)));
    }
}
