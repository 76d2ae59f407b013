/*
 * Tests the install package page of the slimming tab, using packages that Apk.write puts in
 * external storage. The first test marks one package as installed through the shadow package
 * manager. It checks that the two valid packages are split into installed and not-installed lists,
 * that a tap on the other one starts an install intent, and that deleting the selected installed
 * one removes only its file. The second test deletes the only package and checks the empty state
 * after going back.
 */
package com.vellerio.app.slimming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellerio.app.AppStart;
import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.common.PAGE;
import com.vellerio.app.ui.fragment.manager_apk.ManagerApkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * 安装包: the phone's install packages split by whether their package is installed, a tap
 * hands a package to the installer, and the selected packages are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {

    @Test
    public void packagesSplitInstallOneDeleteSelected() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File notes = Apk.write(new File(storage, "Download/notes.apk"), "com.example.notes");
        File game = Apk.write(new File(storage, "Download/game.apk"), "com.example.game");
        // A file named .apk that is not a valid archive; the counts below show it lands in neither
        // list.
        Slimming.file("Download/broken.apk", 100, System.currentTimeMillis());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.notes";
        // Registers the notes package as installed, so notes.apk belongs in the installed list and
        // game.apk in the other.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        Slimming.openTab(true);
        View page = Slimming.open("安装包", ManagerApkFragment::getInstance);
        RecyclerView installedList = page.findViewById(R.id.recyclerViewInstalled);
        RecyclerView notInstalledList = page.findViewById(R.id.recyclerViewNotInstalled);
        Phone.until("both lists", () -> installedList.getAdapter().getItemCount() == 1 && notInstalledList.getAdapter().getItemCount() == 1);
        // Lets the title catch up after the lists fill.
        AppStart.runFor(50);
        // The title counts one package, although each list holds one.
        assertEquals("已搜索到1个安装包，点击安装。", ((TextView) page.findViewById(R.id.textViewTopTitle)).getText().toString());
        // Hidden here with one installed package; the second test, with none installed, sees it
        // shown.
        assertEquals(View.GONE, page.findViewById(R.id.textViewNotFound).getVisibility());
        View gameRow = notInstalledList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("com.example.game", ((TextView) gameRow.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("com.example.notes", ((TextView) installedList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.textViewName)).getText().toString());

        gameRow.performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a file provider content URI for the package rather than its file
        // path, plus a read grant.
        assertEquals("content://com.vellerio.app.fileprovider/external/Download/game.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Selects only the installed row; game.apk stays unselected.
        installedList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relativeLayoutSelect).performClick();
        AppStart.runFor(50);
        // Given the expected button text and the byte count of notes.apk.
        Phone.deleteSelected(page, "删除1个文件", notes.length());
        Phone.until("notes.apk deleted", () -> !notes.exists());
        assertTrue(game.exists());
        // The deleted row is also removed from the installed list.
        assertEquals(0, installedList.getAdapter().getItemCount());
    }

    /** With every package deleted the page says it found none, and its grey delete button names no count. */
    @Test
    public void deletingTheLastPackageLeavesNothingToDelete() throws Exception {
        File game = Apk.write(new File(Environment.getExternalStorageDirectory(), "Download/game.apk"), "com.example.game");
        Slimming.openTab(true);
        View page = Slimming.open("安装包", ManagerApkFragment::getInstance);
        RecyclerView notInstalledList = page.findViewById(R.id.recyclerViewNotInstalled);
        // Game is not installed, so it is the only row of the not-installed list, and the
        // not-found text shows.
        Phone.until("the package listed", () -> notInstalledList.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.textViewNotFound).getVisibility());
        // Select all marks the single package for deletion.
        page.findViewById(R.id.textViewSelectAll).performClick();
        AppStart.runFor(50);
        Phone.deleteSelected(page, "删除1个文件", game.length());
        Phone.until("game.apk deleted", () -> !game.exists());
        // Sends the back key, then waits until CommonData reports this page as current again
        // before its views are read.
        Slimming.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.until("back on the page", () -> CommonData.getCurrentPage() == PAGE.ManagerApkFragment);
        AppStart.runFor(500);
        TextView delete = page.findViewById(R.id.textViewDelete);
        // The count reads zero and the tap-to-install hint is gone.
        assertEquals("已搜索到0个安装包", ((TextView) page.findViewById(R.id.textViewTopTitle)).getText().toString());
        assertFalse(delete.isEnabled());
        assertEquals("删除", delete.getText().toString());
    }
}
