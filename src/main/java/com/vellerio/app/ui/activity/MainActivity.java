/*
 * Hosts three main fragments in one container and switches between them by hiding and showing, not
 * replacing, driven by the bottom navigation bar. CURRENT_SHOW_FRAGMENT records which index is
 * visible, and the back key and navigate use it. A START_TARGET intent extra, read in both
 * onCreate and onNewIntent, either selects the second tab or is handed to the current fragment's
 * navigate once that fragment is attached. The back key opens ExitDialog on top-level pages and
 * pops the current fragment's back stack elsewhere. A static instance is set in onCreate and
 * cleared in onDestroy.
 */
package com.vellerio.app.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ms.module.statusbar.utils.StatusBarUtils;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.sdk.UM;
import com.vellerio.app.ui.base.BaseAppCompatActivity;
import com.vellerio.app.ui.base.BaseFragment;
import com.vellerio.app.ui.dialog.ExitDialog;
import com.vellerio.app.ui.fragment.main.Main1Fragment;
import com.vellerio.app.ui.fragment.main.Main2Fragment;
import com.vellerio.app.ui.fragment.main.Main3Fragment;
import com.vellerio.app.utils.AppLogUtils;
import com.vellerio.app.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAppCompatActivity {

    /**
     * Paired by index with states: the first color applies to unchecked items, the second to
     * checked ones.
     */
    private static final int[] colors = new int[]{Color.parseColor("#A5AEBE"), Color.parseColor("#3366FF")};
    /**
     * The negated attribute matches when the item is not checked; ColorStateList uses the first
     * row that matches, so unchecked text gets colors[0] and checked text gets colors[1].
     */
    private static final int[][] states = new int[][]{
            new int[]{-android.R.attr.state_checked},
            new int[]{android.R.attr.state_checked},
    };
    private static final String TAG = "MainActivity::Java";

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that window.
     */
    private static MainActivity instance;
    public static MainActivity getInstance(){ return instance; }

    /**
     * These indices point into fragments and must match the order in which initFragment adds them:
     * Main1, Main2, Main3.
     */
    public static final int HOME = 0;
    public static final int SLIMMING = 1;
    public static final int MY = 2;

    /**
     * Index of the fragment now shown; it picks the target for navigate, for back-key pops and for
     * START_TARGET hand-off.
     */
    private int CURRENT_SHOW_FRAGMENT = HOME;

    private BottomNavigationView bottomNavigationView;

    List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Set true in onResume and false in onStop; onPause leaves it alone, so it stays true while
     * the activity is paused but still visible.
     */
    private boolean resume;

    public boolean isResume() {
        return resume;
    }

    public int getCURRENT_SHOW_FRAGMENT(){
        return CURRENT_SHOW_FRAGMENT;
    }

    /**
     * Fragments that the FragmentManager already placed in frameLayout, such as ones restored
     * after recreation, are removed first so the three new ones don't stack on duplicates. Each
     * commit is asynchronous, so the fragments aren't attached when this returns. This is why
     * onCreate later polls isAdded.
     */
    private void initFragment(){

        for(Fragment old : getSupportFragmentManager().getFragments()){

            if(old.getId() == R.id.frameLayout){
                getSupportFragmentManager().beginTransaction().remove(old).commit();
            }
        }

        fragments.add(Main1Fragment.newInstance());
        fragments.add(Main2Fragment.newInstance());
        fragments.add(Main3Fragment.newInstance());

        for(Fragment fragment : fragments){

            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }

        hideAllFragment();
    }

    private void hideAllFragment(){

        for(Fragment fragment : fragments){

            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }

    /**
     * Commits run in the order they were queued, so the target's hide from hideAllFragment runs
     * before its show, leaving only the target visible.
     */
    private void showFragment(Fragment fragment){

        hideAllFragment();

        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppLogUtils.log(TAG, "onCreate");

        // Assigned before super.onCreate, so code that runs during the base class's onCreate can
        // already reach getInstance.
        instance = this;

        super.onCreate(savedInstanceState);

        // Must run before showFragment, since fragments is empty until initFragment fills it.
        initFragment();

        showFragment(fragments.get(HOME));
        CURRENT_SHOW_FRAGMENT = HOME;

        bottomNavigationView = findViewById(R.id.bottomNavigationView);

        // A null tint list keeps the icons' own drawable colors instead of tinting them.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setItemTextColor(new ColorStateList(states,colors));


        // Maps each menu item id to a fragment index and records it. Returning true tells the view
        // to display the item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {



                if(item.getItemId() == R.id.navigation_wifi){

                    AppLogUtils.log(TAG, fragments.get(HOME).getClass().getCanonicalName());

                    showFragment(fragments.get(HOME));
                    CURRENT_SHOW_FRAGMENT = HOME;
                }
                else if(item.getItemId() == R.id.navigation_slimming){

                    AppLogUtils.log(TAG, fragments.get(SLIMMING).getClass().getCanonicalName());

                    showFragment(fragments.get(SLIMMING));
                    CURRENT_SHOW_FRAGMENT = SLIMMING;
                }
                else if(item.getItemId() == R.id.navigation_my){

                    AppLogUtils.log(TAG, fragments.get(MY).getClass().getCanonicalName());

                    showFragment(fragments.get(MY));
                    CURRENT_SHOW_FRAGMENT = MY;
                }

                return true;
            }
        });

        Intent intent = getIntent();

        String startSource = intent.getStringExtra("START_SOURCE");
        String startTarget = intent.getStringExtra("START_TARGET");

        AppLogUtils.log(TAG, "startSource : " + startSource);
        AppLogUtils.log(TAG, "startTarget : " + startTarget);

        // The comparison calls equals on the class name, so a missing (null) START_TARGET just
        // falls to the else branch. setSelectedItemId also fires the listener above, which shows
        // SLIMMING again and sets CURRENT_SHOW_FRAGMENT.
        if(Main2Fragment.class.getCanonicalName().equals(startTarget)){

            showFragment(fragments.get(SLIMMING));

            bottomNavigationView.setSelectedItemId(R.id.navigation_slimming);
        }
        else {

            // Captured before the thread starts; at this point it is the HOME fragment, set a few
            // lines above.
            BaseFragment baseFragment = fragments.get(CURRENT_SHOW_FRAGMENT);

            // Wait off the main thread until the fragment is attached, then navigate on the main thread
            ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                @Override
                public void run() {

                    // Polls every 500 ms until the asynchronously committed add has attached the
                    // fragment.
                    while(!baseFragment.isAdded()){

                        SystemClock.sleep(500);
                    }

                    // navigate is posted back to the main thread because fragment and view work
                    // must run there.
                    ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                            baseFragment.navigate(startTarget);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        AppLogUtils.log(TAG, "onNewIntent");

        String startSource = intent.getStringExtra("START_SOURCE");
        String startTarget = intent.getStringExtra("START_TARGET");

        AppLogUtils.log(TAG, "startSource : " + startSource);
        AppLogUtils.log(TAG, "startTarget : " + startTarget);

        if(Main2Fragment.class.getCanonicalName().equals(startTarget)){

            showFragment(fragments.get(SLIMMING));

            bottomNavigationView.setSelectedItemId(R.id.navigation_slimming);
        }
        else {

            // By now the fragments were normally added long ago, so the polling loop below usually
            // exits at once.
            BaseFragment baseFragment = fragments.get(CURRENT_SHOW_FRAGMENT);

            ThreadPoolUtils.getInstance().runSubThread(new Runnable() {
                @Override
                public void run() {

                    while(!baseFragment.isAdded()){

                        SystemClock.sleep(500);
                    }

                    ThreadPoolUtils.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                            baseFragment.navigate(startTarget);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        resume = true;

        UM.getInstance().onResume(this);
    }

    /**
     * A null target does nothing. Otherwise the bottom bar is hidden first and stays hidden until
     * setBottomNavigationView(true) is called.
     */
    public void navigate(String targetFragment){

        if(targetFragment == null)
            return;

        setBottomNavigationView(false);

        fragments.get(CURRENT_SHOW_FRAGMENT).navigate(targetFragment);
    }

    @Override
    protected void onStop() {
        super.onStop();

        resume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        UM.getInstance().onPause(this);
    }

    @Override
    protected void setStatusBar() {

        StatusBarUtils.setColor(this, Color.parseColor("#00d8ff"), 0);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * GONE, unlike INVISIBLE, lets the layout take back the bar's space.
     */
    public void setBottomNavigationView(boolean visible){

        if(visible)
            bottomNavigationView.setVisibility(View.VISIBLE);
        else
            bottomNavigationView.setVisibility(View.GONE);

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back press, so the default behaviour of finishing the
        // activity never runs; other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){

            if(CommonData.getCurrentPage() == PAGE.HomeFragment){
                ExitDialog.show(this);
            }
            else if(CommonData.getCurrentPage() == PAGE.MobilePhoneSlimmingFragment){
                ExitDialog.show(this);
            }
            else if(CommonData.getCurrentPage() == PAGE.MyFragment){
                ExitDialog.show(this);
            }
            else if(CommonData.getCurrentPage() == PAGE.SettingsFragment){
                // The settings and speed-test branches do the same as the final else; all three
                // pop the current fragment's back stack.
                fragments.get(CURRENT_SHOW_FRAGMENT).popBackStack();
            }
            else if(CommonData.getCurrentPage() == PAGE.NetworkSpeedTestFragment){
                fragments.get(CURRENT_SHOW_FRAGMENT).popBackStack();
            }
            else {

                fragments.get(CURRENT_SHOW_FRAGMENT).popBackStack();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the static reference keeps it from holding the destroyed activity.
        instance = null;

        System.gc();
    }
}
