/*
 * Drives the cache-clearing page as a user would. Files of known sizes are written under external
 * storage and a package is installed in the shadow package manager, then the page is opened from
 * the slimming tab or directly and the test waits for its scan headline. It checks the totals and
 * the delete label, toggles selections, deletes, and finally checks on disk which files went and
 * which stayed; the second test covers a phone with nothing to find.
 */
package com.vellerio.app.cleaning;

import static com.vellerio.app.Phone.file;
import static com.vellerio.app.Phone.row;
import static com.vellerio.app.Phone.tap;
import static com.vellerio.app.Phone.text;
import static com.vellerio.app.Phone.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.ui.fragment.cache_clear.CacheClearFragment;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CacheClearTest {

    /**
     * 上网垃圾清理 from the slimming tab: the junk folders and an installed app's cache, each size
     * counted once however often CacheUtils lists a folder; the selection deleted, the rest kept.
     */
    @Test
    public void scanSelectAndDelete() throws Exception {
        // Paths are relative to external storage, as the checks at the end read them; every size
        // differs, so a sum shows which files were counted.
        file("libs/a.so", 1000);
        file("libs/x86/b.so", 2000);
        File tencent = file(".tencent/qq/t.dat", 4000);
        File taobao = file(".UTSystemconfig/u.cfg", 500);
        File tbsLog = file(".tbs/log.txt", 600);
        File appCache = file("Android/data/com.example.browser/cache/img/c.tmp", 7000);
        // Only the app's cache folder counts as junk; its files folder (900 bytes) is left out of
        // every total and survives the delete.
        File appData = file("Android/data/com.example.browser/files/keep.db", 900);
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.example.browser";
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        browser.applicationInfo.nonLocalizedLabel = "浏览器";
        // Installing the package lets the page list that app's cache under its label 浏览器; the icon
        // gives its row a drawable to show.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(browser.packageName, new ColorDrawable(Color.BLUE));

        FragmentActivity activity = Cleaning.openFromSlimming("上网垃圾清理");
        CacheClearFragment page = Phone.page(activity, CacheClearFragment.class, "发现缓冲垃圾");
        View root = page.getView();
        // The headline is each junk file once: 1000 + 2000 + 4000 + 500 + 600 + 7000 = 15100
        // bytes, split by ByteSizeToStringUnitUtils into number and unit.
        String[] total = ByteSizeToStringUnitUtils.byteToStringUnitS(1000 + 2000 + 4000 + 500 + 600 + 7000);
        assertEquals(total[0], ((TextView) views(root, R.id.textViewLength).get(0)).getText().toString());
        assertEquals(total[1], ((TextView) views(root, R.id.textViewUnit).get(0)).getText().toString());
        // This row's size appears later, so Phone.until polls until it reads 3000 bytes, the two
        // files under libs (1000 + 2000).
        Phone.until("数据缓存's size", () -> ByteSizeToStringUnitUtils.byteToStringUnit(3000).contentEquals(
                ((TextView) row(root, "数据缓存").findViewById(R.id.textViewLength)).getText()));
        assertEquals("删除4个文件", text(page.getView(), R.id.textViewDelete));

        tap(row(root, "腾讯日志").findViewById(R.id.imageViewSelect));
        tap(row(root, "应用缓存的垃圾"));
        tap(row(root, "浏览器").findViewById(R.id.imageViewSelect));
        // The delete is expected to remove 14500 bytes: everything found except the 600-byte .tbs
        // log (15100 - 600).
        Phone.deleteSelected(root, "删除4个文件", 1000 + 2000 + 4000 + 500 + 7000);
        // The whole libs folder goes, its x86 subfolder included.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "libs").exists());
        assertFalse(tencent.exists() || taobao.exists() || appCache.exists());
        // The unselected .tbs log and the app's non-cache data both remain.
        assertTrue(tbsLog.exists() && appData.exists());
    }

    /** A phone without such junk: the clean headline, every group marked not found, nothing to delete. */
    @Test
    public void nothingFoundShowsClean() throws Exception {
        // No files are written and no package installed in this test, so every group scans empty.
        FragmentActivity activity = Cleaning.open(CacheClearFragment.class);
        CacheClearFragment page = Phone.page(activity, CacheClearFragment.class, "未发现缓冲垃圾");
        // With nothing found the number field holds the text 洁净如新 and no unit view is left.
        assertEquals("洁净如新", ((TextView) views(page.getView(), R.id.textViewLength).get(0)).getText().toString());
        assertEquals(0, views(page.getView(), R.id.textViewUnit).size());
        // Three groups, each showing its not-found label.
        assertEquals(3, views(page.getView(), R.id.textViewNotFound).size());
        // The delete button is disabled when there is nothing to delete.
        assertFalse(page.getView().findViewById(R.id.textViewDelete).isEnabled());
    }
}
