/*
 * Opens the slimming tab through Slimming and checks its storage figures against the emulated
 * external storage, its menu titles and its speed-up button. A second test starts without storage
 * access and shows that a file row brings up a dialog instead of the page. It then answers the
 * permission request by hand and polls InitScan's status fields until the image and WeChat emoji
 * scans complete. Finally it checks the scan results and walks several rows out and back.
 */
package com.vellerio.app.slimming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.scan.InitScan;
import com.vellerio.app.ui.fragment.mobile_phone_slimming.MobilePhoneSlimmingFragment;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The slimming tab (storage use, the file-type grid and the list, the speed-up button), the
 * storage-permission gate before a file page, and the grant starts InitScan's scans.
 */
@RunWith(RobolectricTestRunner.class)
public class SlimmingTabTest {

    @Test
    public void tabShowsStorageUseMenusAndSpeedsUp() throws Exception {
        openTabAndCheck();
        View root = MobilePhoneSlimmingFragment.getInstance().getView();
        root.findViewById(R.id.textViewSpeedUpNow).performClick();
        // Waiting 300 ms lets the navigation to the acceleration page settle before the current
        // page is read.
        AppStart.runFor(300);
        assertEquals(PAGE.OneClickAccelerationFragment, CommonData.getCurrentPage());
    }

    /**
     * Opens the tab without storage access and checks the figures it shows for the storage
     * directory.
     */
    private static void openTabAndCheck() throws Exception {
        Slimming.openTab(false);
        View root = MobilePhoneSlimmingFragment.getInstance().getView();
        assertTrue(root.isShown());
        File storage = Environment.getExternalStorageDirectory();
        long total = storage.getTotalSpace();
        long available = storage.getUsableSpace();
        String use = ((TextView) root.findViewById(R.id.textViewUse)).getText().toString();
        // The label ends in one sign after the number, which is cut off before parsing.
        int percent = Integer.parseInt(use.substring(0, use.length() - 1));
        // A tolerance of 1.01 accepts rounding either way: 62.5 percent used passes whether the
        // label shows 62 or 63.
        assertEquals((total - available) * 100f / total, percent, 1.01);
        // The bar shows the same whole percent as the label.
        assertEquals(percent, ((ProgressBar) root.findViewById(R.id.progressBar)).getProgress());
        String left = ((TextView) root.findViewById(R.id.textViewTotalSize)).getText().toString();
        // Digits and dots are stripped from the formatted free size, so only its unit is compared
        // and the figure itself may differ from the tab's own read.
        assertTrue(left, left.startsWith("手机内存空间还剩") && left.endsWith(ByteSizeToStringUnitUtils.byteToStringUnit(available).replaceAll("[0-9.]", "")));
        for (String title : new String[]{"图片", "视频", "音乐", "文档", "安装包", "最近文件", "微信清理", "上网垃圾清理"}) {
            // Each menu title must appear in exactly one TextView of the tab.
            assertEquals(title, 1, Phone.views(root, view -> view instanceof TextView && title.contentEquals(((TextView) view).getText())).size());
        }
    }

    /** Without storage access a file page stays shut behind the dialog; the grant opens it and starts the scans. */
    @Test
    public void storageGateAsksThenTheGrantStartsTheScans() throws Exception {
        Slimming.file("DCIM/a.jpg", 10, System.currentTimeMillis());
        // A WeChat emoji folder; its files are made without extensions.
        String emoji = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/emoji/";
        File gif = Slimming.file(emoji + "e1", 10, System.currentTimeMillis());
        // Only e1 starts with a GIF header; e2 gets none.
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write("GIF89a".getBytes("US-ASCII"));
        }
        Slimming.file(emoji + "e2", 10, System.currentTimeMillis());
        // A fresh process: no index built yet.
        InitScan.getInstance().status_image = InitScan.SCANSTATUS.INIT;
        InitScan.getInstance().status_wx_emoji = InitScan.SCANSTATUS.INIT;
        // There is no storage grant this time, so the image row must be gated.
        Activity activity = Slimming.openTab(false);
        View root = MobilePhoneSlimmingFragment.getInstance().getView();
        Phone.tap(Phone.row(root, "图片"));
        // The tab is still shown because the page did not open, and the dialog is showing instead.
        assertTrue(root.isShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The dialog's button makes the activity request the permissions.
        dialog.findViewById(R.id.textViewNow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Robolectric records the request but does not answer it, so the test grants every
        // requested permission and delivers an all-granted result itself, as the system would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppStart.runFor(100);
        // The grant closes the dialog.
        assertFalse(dialog.isShowing());
        // The scans finish later than the grant, so the test polls both status fields.
        Phone.until("both scans", () -> InitScan.getInstance().status_image == InitScan.SCANSTATUS.COMPLETE
                && InitScan.getInstance().status_wx_emoji == InitScan.SCANSTATUS.COMPLETE);
        // The image scan indexes a single path from the files made here.
        assertEquals(1, InitScan.getInstance().getImagePath().size());
        // The WeChat pages take the index as they would take their own scan: only emoji they can show.
        assertEquals(java.util.Collections.singletonList(gif.getAbsolutePath()), InitScan.getInstance().getWxEmoji());

        // With access granted, each row opens its page and the back key returns to the tab; the
        // current page is checked after each 300 ms wait.
        String[] rows = {"图片", "最近文件", "微信清理", "上网垃圾清理"};
        PAGE[] pages = {PAGE.ManagerImageFragment, PAGE.RecentFilesFragment, PAGE.WeChatCleanFragment, PAGE.CacheClearFragment};
        for (int i = 0; i < rows.length; i++) {
            Phone.tap(Phone.row(root, rows[i]));
            AppStart.runFor(300);
            assertEquals(pages[i], CommonData.getCurrentPage());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AppStart.runFor(300);
            assertEquals(PAGE.MobilePhoneSlimmingFragment, CommonData.getCurrentPage());
        }
    }
}
