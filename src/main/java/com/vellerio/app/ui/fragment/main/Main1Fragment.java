/*
 * Hosts the app navigation graph for Main1 and routes page requests into it. When the view state
 * is restored, it records Main1Fragment as the current page in CommonData and loads
 * R.navigation.app_navigation into the NavController found for this fragment. It then opens the
 * permission screen on first start, or the home screen otherwise. Afterwards, navigate(String)
 * turns a fragment's canonical class name into a destination id and passes a bundle that names
 * this class as START_SOURCE. Both navigate and popBackStack use navController, which is assigned
 * only in onViewStateRestored.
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
import com.vellerio.app.ui.fragment.network_speed_test.NetworkSpeedTestFragment;
import com.vellerio.app.ui.fragment.one_click_acceleration.OneClickAccelerationFragment;
import com.vellerio.app.ui.fragment.recent_files.RecentFilesFragment;
import com.vellerio.app.ui.fragment.safety_inspection.SafetyInspectionFragment;
import com.vellerio.app.ui.fragment.wechat_clean.WeChatCleanFragment;
import com.vellerio.app.utils.AppLogUtils;

public class Main1Fragment extends BaseFragment {

    private static final String TAG = "Main1Fragment::Java";

    /**
     * Null until onViewStateRestored runs, which is why navigate logs and returns early when it is
     * null.
     */
    protected NavController navController;

    /**
     * Gives the fragment an empty Bundle as its arguments; no parameters are passed in.
     */
    public static Main1Fragment newInstance() {
        Bundle args = new Bundle();
        Main1Fragment fragment = new Main1Fragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The HomeFragment, AntiRubbingNet and OneClickAcceleration branches of navigate compare
        // against the page recorded here.
        CommonData.setCurrentPage(PAGE.Main1Fragment);
        navController = NavHostFragment.findNavController(this);
        // The graph must be set before navigate(int), because destination ids are resolved against
        // the current graph. Setting it also shows the graph's start destination, and the call
        // below adds the chosen screen on top. This runs on every restore, so the graph is reset
        // each time the view is recreated.
        navController.setGraph(R.navigation.app_navigation);
        if (CommonData.getInstance().firstStart()) {
            navController.navigate(R.id.permissionFragment);
        } else {
            navController.navigate(R.id.homeFragment);
        }
    }

    /**
     * Maps a fragment's canonical class name, such as
     * "com.vellerio.app.ui.fragment.home.HomeFragment", to its destination id. A simple name
     * or an unknown name matches no branch, and the call does nothing.
     */
    @Override
    public void navigate(String className) {
        if (navController == null) {
            AppLogUtils.log(TAG, "navController null");
            return;
        }
        if (className == null) {
            AppLogUtils.log(TAG, "className null");
            return;
        }
        // Every matched destination gets this same bundle, with START_SOURCE set to
        // "com.vellerio.app.ui.fragment.main.Main1Fragment".
        Bundle bundle = new Bundle();
        bundle.putString("START_SOURCE", Main1Fragment.class.getCanonicalName());
        // OneClickAcceleration and AntiRubbingNet are skipped here when the current destination id
        // already matches, so no second copy is pushed. Example: for CoolDownFragment's canonical
        // name, the six tests before it fail and coolDownFragment is opened.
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
        } else if (SafetyInspectionFragment.class.getCanonicalName().equals(className)) {
            navController.navigate(R.id.safetyInspectionFragment, bundle);
        } else if (NetworkSpeedTestFragment.class.getCanonicalName().equals(className)) {
            navController.navigate(R.id.networkSpeedTestFragment, bundle);
        } else if (HomeFragment.class.getCanonicalName().equals(className)) {
            // Home is guarded by the page recorded in CommonData rather than by the destination
            // id, and nothing happens when that page is already PAGE.HomeFragment.
            if (CommonData.getCurrentPage() != PAGE.HomeFragment)
                navController.navigate(R.id.homeFragment, bundle);
        } else if (AntiRubbingNetFragment.class.getCanonicalName().equals(className)) {
            if (CommonData.getCurrentPage() != PAGE.AntiRubbingNetFragment)
                navController.navigate(R.id.antiRubbingNetFragment, bundle);
        } else if (OneClickAccelerationFragment.class.getCanonicalName().equals(className)) {
            if (CommonData.getCurrentPage() != PAGE.OneClickAccelerationFragment)
                navController.navigate(R.id.oneClickAccelerationFragment, bundle);
        }
    }

    /**
     * Pops one entry from navController, which must already have been set by onViewStateRestored.
     */
    @Override
    public void popBackStack() {
        navController.popBackStack();
    }

    /**
     * Supplies the layout resource for this fragment to BaseFragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main1;
    }

}
