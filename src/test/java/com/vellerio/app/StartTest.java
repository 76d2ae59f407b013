package com.vellerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.activity.MainActivity;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.ui.fragment.one_click_acceleration.OneClickAccelerationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: the launcher icon to MainActivity, its three tabs, back on a tab root, START_TARGET. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartOpensThePermissionPageWithoutTheBottomBar() throws Exception {
        Activity activity = AppStart.start(null);
        assertTrue(activity instanceof MainActivity);
        assertEquals(R.id.permissionFragment, destination(activity, Main1Fragment.class));
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
    }

    @Test
    public void eachTabShowsItsPageOnceFirstStartIsOver() throws Exception {
        CommonData.getInstance().setFirstStart(false);
        Activity activity = AppStart.start(null);
        assertEquals(R.id.homeFragment, destination(activity, Main1Fragment.class));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
        assertTrue(tab(activity, Main1Fragment.class).isVisible());

        activity.findViewById(R.id.navigation_slimming).performClick();
        AppStart.runFor(100);
        assertTrue(tab(activity, Main2Fragment.class).isVisible());
        assertTrue(tab(activity, Main1Fragment.class).isHidden());
        assertEquals(R.id.mobilePhoneSlimmingFragment, destination(activity, Main2Fragment.class));

        activity.findViewById(R.id.navigation_my).performClick();
        AppStart.runFor(100);
        assertTrue(tab(activity, Main3Fragment.class).isVisible());
        assertEquals(R.id.myFragment, destination(activity, Main3Fragment.class));

        activity.findViewById(R.id.navigation_wifi).performClick();
        AppStart.runFor(100);
        assertTrue(tab(activity, Main1Fragment.class).isVisible());
    }

    @Test
    public void backOnATabRootAsksToExit() throws Exception {
        CommonData.getInstance().setFirstStart(false);
        Activity activity = AppStart.start(null);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.textViewExit).isShown());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void startTargetOpensTheNamedPage() throws Exception {
        CommonData.getInstance().setFirstStart(false);
        Activity activity = AppStart.start(OneClickAccelerationFragment.class.getCanonicalName());
        assertEquals(R.id.oneClickAccelerationFragment, destination(activity, Main1Fragment.class));
    }

    static Fragment tab(Activity activity, Class<? extends Fragment> host) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (host.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(host + " not added");
    }

    static int destination(Activity activity, Class<? extends Fragment> host) {
        return NavHostFragment.findNavController(tab(activity, host)).getCurrentDestination().getId();
    }
}
