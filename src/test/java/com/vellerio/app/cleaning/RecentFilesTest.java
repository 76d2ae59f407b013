/*
 * Exercises the recent-files page and its screenshot and download sub-pages under Robolectric.
 * Each test writes files into the emulated storage with Phone.file, starts the app on the page
 * through Cleaning, selects some entries, deletes them and then checks on disk which files are
 * gone and which stay. The counts in the header texts the tests wait for, such as 截图(9) and
 * 下载文件(4), come straight from the fixtures each test writes. Adding or removing a fixture
 * therefore means changing those texts and the expected delete labels as well.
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

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vellerio.app.Phone;
import com.vellerio.app.R;
import com.vellerio.app.common.CommonData;
import com.vellerio.app.ui.fragment.recent_files.RecentFilesFragment;
import com.vellerio.app.ui.fragment.recent_files.screenshots.ScreenshotsFragment;
import com.vellerio.app.ui.fragment.recent_files.storage.StorageFragment;
import com.vellerio.app.ui.fragment.rubbish_clean.RubbishCleanFragment;
import com.vellerio.app.utils.ByteSizeToStringUnitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecentFilesTest {

    /** 最近文件 from the slimming tab: images of both folders and the downloads, select, delete, the result page. */
    @Test
    public void recentFilesSelectAndDelete() throws Exception {
        // Nine images in all: six PNGs of 1000 to 1005 bytes here, one JPG in Pictures and two in
        // the screenshot folder, which together are the 9 of 截图(9).
        List<File> images = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            images.add(file("Pictures/p" + i + ".png", 1000 + i));
        }
        images.add(file("Pictures/p.jpg", 2000));
        images.add(file("DCIM/Screenshots/s1.png", 3000));
        images.add(file("DCIM/Screenshots/s2.jpg", 4000));
        // A text file in Pictures is not an image, so it is in neither count and must survive the
        // delete.
        File notImage = file("Pictures/notes.txt", 10);
        // The PDF plus the three ZIPs make the 4 of 下载文件(4); the PDF's 30000 bytes reappear in the
        // freed-space text checked at the end.
        File pdf = file("Download/report.pdf", 30000);
        List<File> downloads = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            downloads.add(file("Download/d" + i + ".zip", 100));
        }

        // Lengths are recorded before the delete because File.length gives 0 once a file no longer
        // exists, and the freed-space check needs the size of whichever image goes.
        Map<File, Long> sizes = new HashMap<>();
        for (File image : images) {
            sizes.put(image, image.length());
        }
        FragmentActivity activity = Cleaning.openFromSlimming("最近文件");
        // The first call's text ties the page to the image count and the second's to the download
        // count; only the first call's fragment is kept.
        RecentFilesFragment page = Phone.page(activity, RecentFilesFragment.class, "截图(9)");
        Phone.page(activity, RecentFilesFragment.class, "下载文件(4)");
        View root = page.getView();
        // 9 images: 8 tiles and the arrow; 4 downloads: 3 rows and the arrow.
        List<View> tiles = views(root.findViewById(R.id.recyclerViewImage), R.id.imageViewSelect);
        assertEquals(8, tiles.size());
        assertEquals(3, views(root.findViewById(R.id.recyclerViewFile), R.id.imageViewSelectAll).size());
        assertEquals(View.VISIBLE, root.findViewById(R.id.imageViewEnter1).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.imageViewEnter2).getVisibility());
        // Nothing is selected yet, so the delete button starts disabled.
        assertFalse(root.findViewById(R.id.textViewDelete).isEnabled());

        // The test does not fix which image the first tile shows; it finds that file afterwards as
        // the one image missing from disk.
        tap(tiles.get(0));
        // report.pdf is picked through its row's select icon, so one image plus one document gives
        // 删除2个文件.
        tap(row(root, "report.pdf").findViewById(R.id.imageViewSelectAll));
        assertEquals("删除2个文件", text(page.getView(), R.id.textViewDelete));
        tap(root.findViewById(R.id.textViewDelete));
        // The dialog text is kept as returned and compared only once the deleted image is known.
        String dialog = Phone.confirmDelete();
        Phone.page(activity, RubbishCleanFragment.class, null);
        // The end of the delete is waited on through the PDF before the images are scanned.
        Phone.until("report.pdf deleted", () -> !pdf.exists());

        List<File> gone = new ArrayList<>();
        for (File image : images) {
            if (!image.exists()) {
                gone.add(image);
            }
        }
        assertEquals(1, gone.size());
        // For example, if the tile was p0 at 1000 bytes, the expected text is 释放内存 followed by
        // byteToStringUnit(31000).
        assertEquals("释放内存" + ByteSizeToStringUnitUtils.byteToStringUnit(30000 + sizes.get(gone.get(0))), dialog);
        // The unselected files, the text file and the three ZIPs, must still exist.
        assertTrue(notImage.exists());
        for (File download : downloads) {
            assertTrue(download.exists());
        }
    }


    /** 截图 from 最近文件: both folders' images grouped by day, oldest first; select all and none; a day selected and deleted. */
    @Test
    public void screenshotsByDaySelectAndDelete() throws Exception {
        // One day in milliseconds, 86 400 000, used to date the old file three days back.
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        File old = file("Pictures/old.png", 500);
        old.setLastModified(now - 3 * day);
        // The newer file and the screenshot keep their write time, so both fall on today.
        File newer = file("Pictures/new.jpg", 700);
        File shot = file("DCIM/Screenshots/shot.png", 900);
        // The GIF is left out of the screenshot count, which is why the header reads 截图(3) with
        // four files written.
        File gif = file("Pictures/anim.gif", 100);
        // Both day labels use the same CommonData formatter that the page's day headers are
        // compared against.
        String oldDay = CommonData.yyyy_MM_dd.format(new Date(old.lastModified()));
        String today = CommonData.yyyy_MM_dd.format(new Date(newer.lastModified()));

        FragmentActivity activity = Cleaning.open(RecentFilesFragment.class);
        RecentFilesFragment recent = Phone.page(activity, RecentFilesFragment.class, "截图(3)");
        tap(recent.getView().findViewById(R.id.relativeLayoutEnter1));
        ScreenshotsFragment page = Phone.page(activity, ScreenshotsFragment.class, today);
        View list = page.getView().findViewById(R.id.recyclerView);
        List<View> days = views(list, R.id.textViewDate);
        // Days are listed oldest first, so the three-days-old label is at index 0.
        assertEquals(oldDay, ((TextView) days.get(0)).getText().toString());
        assertEquals(today, ((TextView) days.get(1)).getText().toString());
        // One size view for each of the three images; the GIF has none.
        assertEquals(3, views(list, R.id.textViewSize).size());

        tap(page.getView().findViewById(R.id.textViewSelectAll));
        assertEquals("删除3个文件", text(page.getView(), R.id.textViewDelete));
        // Tapping the select-all area a second time clears the selection, which disables delete
        // again.
        tap(page.getView().findViewById(R.id.linearLayoutSelectAll));
        assertFalse(page.getView().findViewById(R.id.textViewDelete).isEnabled());

        // Today's day-row icon selects both files of that day, new.jpg and shot.png, so the freed
        // size is 700 + 900 = 1600.
        tap(row(list, today).findViewById(R.id.imageViewSelect));
        Phone.deleteSelected(page.getView(), "删除2个文件", 1600);
        assertFalse(newer.exists() || shot.exists());
        // The older day and the GIF were never selected, so both stay.
        assertTrue(old.exists() && gif.exists());
    }

    /** 下载文件 from 最近文件: every entry of Download, a folder too; the selected ones deleted. */
    @Test
    public void downloadsSelectAndDelete() throws Exception {
        // a.pdf, b.docx and the photos folder are the three entries of Download, the 3 of 下载文件(3).
        File pdf = file("Download/a.pdf", 1000);
        File docx = file("Download/b.docx", 2000);
        File inner = file("Download/photos/inner.jpg", 3000);

        FragmentActivity activity = Cleaning.open(RecentFilesFragment.class);
        RecentFilesFragment recent = Phone.page(activity, RecentFilesFragment.class, "下载文件(3)");
        tap(recent.getView().findViewById(R.id.relativeLayoutEnter2));
        // The folder's name is the text the storage page must show.
        StorageFragment page = Phone.page(activity, StorageFragment.class, "photos");
        View list = page.getView().findViewById(R.id.recyclerView);
        assertEquals(3, views(list, R.id.textViewName).size());
        assertFalse(page.getView().findViewById(R.id.textViewDelete).isEnabled());

        // A folder is selected through its relativeLayoutSelect, while a file uses
        // imageViewSelect.
        tap(row(list, "photos").findViewById(R.id.relativeLayoutSelect));
        tap(row(list, "a.pdf").findViewById(R.id.imageViewSelect));
        // 4000 is a.pdf's 1000 bytes plus the 3000 inside photos.
        Phone.deleteSelected(page.getView(), "删除2个文件", 4000);
        Phone.until("a.pdf deleted", () -> !pdf.exists());
        // The folder itself is removed, not only its content.
        assertFalse(inner.getParentFile().exists());
        assertTrue(docx.exists());
    }
}
