/*
 * Drives the My tab's rows under Robolectric, most tests starting the app on that tab through
 * MyPages. They check the page CommonData.getCurrentPage reports, the dialogs and toasts the
 * shadows record, and the settings store. Delays in the app, such as the feedback's loading dialog
 * or the update check, pass only when a test moves the clock with AppStart.runFor or
 * AppStart.advance. The @After method puts back the settings these tests change.
 */
package com.vellerio.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.activity.UpdateAppActivity;
import com.vellerio.app.ui.activity.WebViewActivity;
import com.vellerio.app.ui.fragment.my.MyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/**
 * The My tab's rows, each from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyTabTest {

    @Test
    public void settingsTogglesShowTheStoredStateAndStoreAChange() throws Exception {
        // Set before the start, so the page has to show stored state rather than a default.
        CommonData.getInstance().setBackgroundReminder(true);
        Activity activity = MyPages.startOnMy();
        Phone.tap(activity, "设置");
        assertEquals(PAGE.SettingsFragment, CommonData.getCurrentPage());
        assertFalse(toggle(activity, "锁屏保护").isSelected());
        assertFalse(toggle(activity, "常驻通知栏").isSelected());
        assertTrue(toggle(activity, "后台提醒").isSelected());

        toggle(activity, "锁屏保护").performClick();
        toggle(activity, "后台提醒").performClick();
        // 100 ms of run time lets the two clicks reach the store before it is read.
        AppStart.runFor(100);
        assertTrue(CommonData.getInstance().lockScreenProtection());
        assertFalse(CommonData.getInstance().backgroundReminder());
        // The resident setting was not touched and stays off.
        assertFalse(CommonData.getInstance().residentNoticeBoard());

        // Back returns to MyFragment after 300 ms; opening settings again must show the stored
        // values.
        activity.findViewById(R.id.linearLayoutBack).performClick();
        AppStart.runFor(300);
        assertEquals(PAGE.MyFragment, CommonData.getCurrentPage());
        Phone.tap(activity, "设置");
        assertTrue(toggle(activity, "锁屏保护").isSelected());
        assertFalse(toggle(activity, "后台提醒").isSelected());
    }

    @Test
    public void feedbackChecksNetworkThenContentThenContactThenSendsAndReturns() throws Exception {
        Activity activity = MyPages.startOnMy();
        Phone.tap(activity, "问题反馈");
        assertEquals(PAGE.FeedbackFragment, CommonData.getCurrentPage());
        View submit = activity.findViewById(R.id.textViewSubmit);
        EditText content = activity.findViewById(R.id.editTextContent);
        EditText contact = activity.findViewById(R.id.editTextContact);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back after the no-network case.
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // With no network the network toast shows even though both fields are empty, so the
        // network is checked first.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("网络未连接", submit(submit));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        contact.setText("13800000000");
        // Contact is filled so only the content is wrong; two spaces count as no content.
        content.setText("  ");
        assertEquals("请输入内容", submit(submit));
        content.setText("扫描很快");
        // Content filled and contact cleared puts the contact check last.
        contact.setText("");
        assertEquals("请输入联系方式", submit(submit));

        contact.setText("13800000000");
        // No toast means the form passed and sending started, shown by the loading dialog.
        assertEquals(null, submit(submit));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        AppStart.runFor(500);
        assertFalse(loading.isShowing());
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PAGE.MyFragment, CommonData.getCurrentPage());
        // After sending, the nav controller's current entry is myFragment and it is resumed.
        NavBackStackEntry my = NavHostFragment.findNavController(MyFragment.getInstance()).getCurrentBackStackEntry();
        assertEquals(R.id.myFragment, my.getDestination().getId());
        assertEquals(Lifecycle.State.RESUMED, my.getLifecycle().getCurrentState());

        Phone.tap(activity, "问题反馈");
        activity.findViewById(R.id.linearLayoutBack).performClick();
        AppStart.runFor(300);
        assertEquals(PAGE.MyFragment, CommonData.getCurrentPage());

        // Turned as it sends: the wait ends after the page's old instance is gone, and its end
        // leaves that instance alone instead of throwing.
        Phone.tap(activity, "问题反馈");
        ((EditText) activity.findViewById(R.id.editTextContent)).setText("扫描很快");
        ((EditText) activity.findViewById(R.id.editTextContact)).setText("13800000000");
        // The clock passes the one-second click guard before the activity is recreated, so the
        // click on the new views is not swallowed.
        AppStart.advance(1100);
        activity.recreate();
        activity.findViewById(R.id.textViewSubmit).performClick();
        // There is no assertion; the test passes if nothing throws while the 3000 ms run.
        AppStart.runFor(3000);
    }

    @Test
    public void policyRowsOpenTheirAssetPagesAndBackCloses() throws Exception {
        Activity activity = MyPages.startOnMy();
        // Each row's title and the asset file its page loads.
        String[][] pages = {{"软件许可及服务协议", "1.html"}, {"用户隐私政策", "2.html"}};
        for (String[] page : pages) {
            Phone.tap(activity, page[0]);
            // The start is only recorded, so the test builds WebViewActivity itself from that
            // intent.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(page[0], ((TextView) web.findViewById(R.id.textViewTitle)).getText().toString());
            assertEquals("file:///android_asset/" + page[1], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            try (InputStream asset = web.getAssets().open(page[1])) {
                // Reading one byte proves the asset exists and is not empty.
                assertTrue(asset.read() >= 0);
            }
            web.findViewById(R.id.linearLayoutBack).performClick();
            assertTrue(web.isFinishing());
        }

        // A url extra is loaded as given, and the loading layout is gone once setup ends.
        Intent url = new Intent(activity, WebViewActivity.class).putExtra("title", "公告").putExtra("url", "http://localhost/notice.html");
        Activity web = Robolectric.buildActivity(WebViewActivity.class, url).setup().get();
        assertEquals("http://localhost/notice.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.relativeLayoutLoading).getVisibility());
    }

    @Test
    public void versionUpdateChecksThenShowsTheLatestPageAndCloses() throws Exception {
        Activity activity = MyPages.startOnMy();
        Phone.row(activity.getWindow().getDecorView(), "版本更新").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Child 0 is the checking page and child 1 the latest-version page; 500 ms of run time
        // switches from one to the other.
        ViewGroup pages = dialog.findViewById(R.id.relativeLayoutRoot);
        View query = pages.getChildAt(0);
        View latest = pages.getChildAt(1);
        assertEquals(View.VISIBLE, query.getVisibility());
        assertEquals(View.GONE, latest.getVisibility());
        AppStart.runFor(500);
        assertEquals(View.GONE, query.getVisibility());
        assertEquals(View.VISIBLE, latest.getVisibility());
        latest.findViewById(R.id.imageViewClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateAppActivityShowsItsPageAndCloses() {
        Activity activity = Robolectric.buildActivity(UpdateAppActivity.class).setup().get();
        ViewGroup pages = activity.findViewById(R.id.relativeLayoutRoot);
        // Four pages, with only index 2 visible.
        assertEquals(4, pages.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, pages.getChildAt(i).getVisibility());
        }
        pages.getChildAt(2).findViewById(R.id.imageViewClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @After
    public void restoreSettings() {
        MyPages.restoreSettings();
    }

    private static View toggle(Activity activity, String name) {
        // The row's imageEnable view; its selected state is the toggle's on state.
        return Phone.row(activity.getWindow().getDecorView(), name).findViewById(R.id.imageEnable);
    }

    /** Taps submit (past RxView's one-second guard) and gives the toast it shows, or null. */
    private static String submit(View submit) {
        // Resetting keeps an earlier toast from being returned, so null means this click showed
        // none.
        ShadowToast.reset();
        // 1100 ms is past the one-second guard, so each call's click counts.
        AppStart.advance(1100);
        submit.performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
