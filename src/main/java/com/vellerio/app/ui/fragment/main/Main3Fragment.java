/*
 * Hosts the app navigation graph for Main3 and routes page requests into it. Each time its view
 * state is restored, it opens myFragment. It records Main3Fragment as the current page in
 * CommonData before calling super, then loads R.navigation.app_navigation into the NavController
 * found for this fragment. navigate(String) maps a fragment's canonical class name to a
 * destination id with the same routes as Main2Fragment, sending this class's canonical name as
 * START_SOURCE. navigate and popBackStack depend on navController, which is set only during
 * onViewStateRestored.
 */
package com.vellerio.app.ui.fragment.main;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.fragment.anti_rubbing_net.AntiRubbingNetFragment;
import com.vellerio.app.ui.fragment.cache_clear.CacheClearFragment;
import com.vellerio.app.ui.fragment.cool_down.CoolDownFragment;
import com.vellerio.app.ui.fragment.home.HomeFragment;
import com.vellerio.app.ui.fragment.network_acceleration.NetworkAccelerationFragment;
import com.vellerio.app.ui.fragment.one_click_acceleration.OneClickAccelerationFragment;
import com.vellerio.app.ui.fragment.recent_files.RecentFilesFragment;
import com.vellerio.app.ui.fragment.wechat_clean.WeChatCleanFragment;

public class Main3Fragment extends BaseFragment {

    /**
     * Stays null until onViewStateRestored; navigate returns without effect while it is null.
     */
    protected NavController navController;


    /**
     * The fragment receives an empty Bundle as arguments, since the factory takes no input.
     */
    public static Main3Fragment newInstance() {
        Bundle args = new Bundle();
        Main3Fragment fragment = new Main3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Recorded before super, so CommonData already reports PAGE.Main3Fragment during the base
        // restore.
        CommonData.setCurrentPage(PAGE.Main3Fragment);
        super.onViewStateRestored(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        // setGraph must come before navigate so that the myFragment id resolves. It first shows
        // the start destination, and myFragment is then pushed above it. This repeats whenever the
        // view is recreated.
        navController.setGraph(R.navigation.app_navigation);
        navController.navigate(R.id.myFragment);
    }

    /**
     * A null className matches no branch, because String.equals(null) returns false, so the call
     * does nothing. Names outside the listed classes are ignored too.
     */
    @Override
    public void navigate(String className) {
        if (navController == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // START_SOURCE is "com.vellerio.app.ui.fragment.main.Main3Fragment" for every destination
        // opened here.
        bundle.putString("START_SOURCE", Main3Fragment.class.getCanonicalName());
        // Skipped when oneClickAccelerationFragment is already the current destination, so the
        // same screen is not pushed twice. Example: RecentFilesFragment's name fails the first
        // four tests and opens recentFilesFragment.
        if (OneClickAccelerationFragment.class.getCanonicalName().equals(className)
                && navController.getCurrentDestination().getId() != R.id.oneClickAccelerationFragment) {
            navController.navigate(R.id.oneClickAccelerationFragment, bundle);
        } else if (NetworkAccelerationFragment.class.getCanonicalName().equals(className)) {
            navController.navigate(R.id.networkAccelerationFragment, bundle);
        } else if (AntiRubbingNetFragment.class.getCanonicalName().equals(className)
                && navController.getCurrentDestination().getId() != R.id.antiRubbingNetFragment) {
            navController.navigate(R.id.antiRubbingNetFragment, bundle);
        } else if (WeChatCleanFragment.class.getCanonicalName().equals(className)) {
            navController.navigate(R.id.weChatCleanFragment, bundle);
        } else if (RecentFilesFragment.class.getCanonicalName().equals(className)) {
            navController.navigate(R.id.recentFilesFragment, bundle);
        } else if (CacheClearFragment.class.getCanonicalName().equals(className)) {
            navController.navigate(R.id.cacheClearFragment, bundle);
        } else if (CoolDownFragment.class.getCanonicalName().equals(className)) {
            navController.navigate(R.id.coolDownFragment, bundle);
        } else if (HomeFragment.class.getCanonicalName().equals(className)) {
            // Home uses the page stored in CommonData as its guard instead of the destination id.
            if (CommonData.getCurrentPage() != PAGE.HomeFragment)
                navController.navigate(R.id.homeFragment, bundle);
        } else if (AntiRubbingNetFragment.class.getCanonicalName().equals(className)) {
            // Reachable only when the name matches and the destination id already equals
            // antiRubbingNetFragment; the OneClickAcceleration branch below works the same way.
            // Each navigates only if the CommonData page differs.
            if (CommonData.getCurrentPage() != PAGE.AntiRubbingNetFragment)
                navController.navigate(R.id.antiRubbingNetFragment, bundle);
        } else if (OneClickAccelerationFragment.class.getCanonicalName().equals(className)) {
            if (CommonData.getCurrentPage() != PAGE.OneClickAccelerationFragment)
                navController.navigate(R.id.oneClickAccelerationFragment, bundle);
        }
    }

    /**
     * navController must have been set by onViewStateRestored before this runs.
     */
    @Override
    public void popBackStack() {
        navController.popBackStack();
    }

    /**
     * Returns this fragment's layout resource to BaseFragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main3;
    }
}
