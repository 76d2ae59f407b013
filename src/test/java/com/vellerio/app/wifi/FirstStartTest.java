/*
 * Checks the first-start flow: the permission page and its three rows, disagree closing the app,
 * the two policy links opening WebViewActivity, and agree leading to the wallpaper offer. On that
 * offer, either apply or back ends the first start. Each test begins with Radio.startFirst. agree
 * answers the permission request as a phone would, grants the permissions in the app's shadow,
 * delivers the result, and runs the app's timed work so the move to the wallpaper page has
 * happened.
 */
package com.vellerio.app.wifi;

import static com.vellerio.app.Phone.destination;
import static com.vellerio.app.Phone.tap;
import static com.vellerio.app.Phone.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.ShadowWallpaper;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The first start's permission page and wallpaper offer. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    /** The app's own timed work ends inside the test that started it. */
    @After
    public void settle() throws Exception {
        Phone.settle();
    }

    /** Taps 同意 and answers as a phone does: the permissions the manifest declares granted, the undeclared one denied. */
    private static Activity agree() throws Exception {
        Activity activity = Radio.startFirst();
        tap(view(activity, R.id.textViewAgree));
        // This is the request made by the tap on 同意; the results array is sized from its
        // permission list, so it matches whatever the app asks for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Only the notification entry is denied; for example, a request for {fine location,
            // notification} gets {GRANTED, DENIED}.
            results[i] = request.requestedPermissions[i].equals("android.permission.NOTIFICATION_SERVICE")
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The results array alone does not change what the context reports, so the four declared
        // permissions are also granted here, and later checks see them as granted.
        shadowOf(Radio.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric records the request but never answers it, so the result is delivered by
        // hand.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs the app's timed work so the page it opens after the result is already in place when
        // agree returns.
        AppStart.runFor(200);
        return activity;
    }

    @Test
    public void permissionPageShowsThreeRowsAndAgreeAsksThenOffersWallpaper() throws Exception {
        Activity activity = Radio.startFirst();
        assertEquals(R.id.permissionFragment, destination(activity));
        // The bottom navigation stays hidden while the permission page is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
        RecyclerView rows = view(activity, R.id.recyclerView);
        assertEquals(3, rows.getChildCount());
        String[] titles = {"电话设备权限", "存储权限", "位置权限"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) rows.getChildAt(i).findViewById(R.id.textViewTitle)).getText().toString());
        }

        activity = agree();
        // Only checks that the last request included fine location and write storage; the request
        // may hold other entries as well.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        assertEquals(R.id.setWallpaperFragment, destination(activity));
        // Agreeing alone does not end the first start; only apply or back on the wallpaper page
        // do, as the last two tests show.
        assertTrue(CommonData.getInstance().firstStart());
    }

    @Test
    public void disagreeClosesTheApp() throws Exception {
        Activity activity = Radio.startFirst();
        tap(view(activity, R.id.textViewDisagree));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenLicenceAndPrivacyPages() throws Exception {
        Activity activity = Radio.startFirst();
        // Each pair holds the title extra and the asset URL the web page is expected to load.
        String[][] links = {{"软件许可及服务协议", "file:///android_asset/1.html"}, {"用户隐私政策", "file:///android_asset/2.html"}};
        int[] ids = {R.id.textViewUserAgreement, R.id.textViewPrivacyPolicy};
        for (int i = 0; i < 2; i++) {
            tap(view(activity, ids[i]));
            // getNextStartedActivity removes the intent from the queue, so on the second pass the
            // intent for the second link is read.
            Intent intent = shadowOf(Radio.app()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(links[i][0], intent.getStringExtra("title"));
            // The started intent is not run by itself, so the activity is built from it in order
            // to read the URL its WebView loaded.
            Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(links[i][1], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void applySetsWallpaperEndsFirstStartAndOpensAcceleration() throws Exception {
        Activity activity = agree();
        tap(view(activity, R.id.textViewApply));
        // The wallpaper shadow keeps the bitmap that was set, so a non-null bitmap shows that
        // apply set the wallpaper.
        assertNotNull(ShadowWallpaper.bitmap);
        assertFalse(CommonData.getInstance().firstStart());
        assertEquals(R.id.oneClickAccelerationFragment, destination(activity));
    }

    @Test
    public void backEndsFirstStartAtHome() throws Exception {
        Activity activity = agree();
        tap(view(activity, R.id.imageViewBack));
        assertFalse(CommonData.getInstance().firstStart());
        assertEquals(R.id.homeFragment, destination(activity));
        // Leaving the first start shows the bottom navigation again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
    }
}
